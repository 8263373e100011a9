/*
 * Reads a typed column by name. A missing name, for which getColumnIndex gives -1, is passed
 * unchecked to the getter.
 */
package app.extensions

import android.annotation.SuppressLint
import android.database.Cursor

@SuppressLint("Range")
fun Cursor.getIntColumn(key: String) = getInt(getColumnIndex(key))

@SuppressLint("Range")
fun Cursor.getLongColumn(key: String) = getLong(getColumnIndex(key))

@SuppressLint("Range")
fun Cursor.getStringColumn(key: String) = getString(getColumnIndex(key))
