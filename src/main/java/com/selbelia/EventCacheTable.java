/*
 * Stores events that could not be sent in the SQLite table appflow_event_info. Rows are looked up
 * and deleted by their timestamp column. Every method takes the app's SQLiteOpenHelper and opens
 * the database itself. toContentValues and fromCursor convert between a CachedEvent and a row
 * using the three names in columns, while the autoincrement id stays internal.
 */
package com.selbelia;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class EventCacheTable {
    public static void insertEvent(SQLiteOpenHelper sqLiteOpenHelper, CachedEvent event) {
        sqLiteOpenHelper.getWritableDatabase().insert(tableName, null, toContentValues(event));
    }

    /**
     * The timestamp is passed as a string argument, and the method returns true when at least one
     * row has it; the cursor is closed on both paths.
     */
    public static boolean hasCachedEvent(SQLiteOpenHelper sqLiteOpenHelper, String timestamp) {
        SQLiteDatabase db = sqLiteOpenHelper.getReadableDatabase();
        Cursor cursor = db.query(tableName, columns,
                EventKeys.timestampKey + " =? ", new String[]{timestamp}, null, null, null);
        if (cursor.moveToFirst()) {
            AppLog.debug("ContentValues", "cache exists");
            cursor.close();
            return true;
        } else {
            AppLog.debug("ContentValues", "cache does not exist");
            cursor.close();
            return false;
        }
    }

    /**
     * If several rows share the timestamp, only the first one returned is converted, and no match
     * yields null.
     */
    public static CachedEvent queryEvent(SQLiteOpenHelper sqLiteOpenHelper, String timestamp) {
        SQLiteDatabase db = sqLiteOpenHelper.getReadableDatabase();

        CachedEvent event = null;
        Cursor cursor = db.query(tableName, columns,
                EventKeys.timestampKey + " =? ", new String[]{timestamp}, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) event = fromCursor(cursor);
            cursor.close();
        }
        return event;
    }

    /**
     * Every row with that timestamp is removed, so two events recorded in the same millisecond are
     * deleted together.
     */
    public static void deleteEvent(SQLiteOpenHelper sqLiteOpenHelper, String timestamp) {
        SQLiteDatabase db = sqLiteOpenHelper.getWritableDatabase();

        db.delete(tableName, EventKeys.timestampKey + " =? ", new String[]{timestamp});
    }

    public static void deleteAllEvents(SQLiteOpenHelper sqLiteOpenHelper) {
        SQLiteDatabase db = sqLiteOpenHelper.getWritableDatabase();

        db.delete(tableName, null, null);
    }

    public static ContentValues toContentValues(CachedEvent event) {
        ContentValues values = new ContentValues();
        values.put(EventKeys.timestampKey, event.timestamp);
        values.put(EventKeys.nameKey, event.name);
        values.put(EventKeys.valueKey, event.value);
        return values;
    }
    /**
     * Rows come back in the database's default order, and an empty table gives an empty list,
     * never null.
     */
    public static List<CachedEvent> queryAllEvents(SQLiteOpenHelper sqLiteOpenHelper) {
        SQLiteDatabase db = sqLiteOpenHelper.getReadableDatabase();

        Cursor cursor = db.query(tableName, columns,
                null, null, null, null, null, null);
        List<CachedEvent> eventList = new ArrayList<>();
        while (cursor.moveToNext()) {
            eventList.add(fromCursor(cursor));
        }
        cursor.close();

        return eventList;
    }
    /**
     * The cursor must sit on a row and contain all three names from columns, because
     * getColumnIndex returns -1 for a missing column.
     */
    public static CachedEvent fromCursor(Cursor cursor) {
        CachedEvent event = new CachedEvent();
        event.timestamp = cursor.getLong(cursor.getColumnIndex(EventKeys.timestampKey));
        event.name = cursor.getString(cursor.getColumnIndex(EventKeys.nameKey));
        event.value = cursor.getString(cursor.getColumnIndex(EventKeys.valueKey));
        return event;
    }

    /**
     * With SQLite's CONFLICT_REPLACE, a constraint conflict deletes the old row and inserts this
     * one instead of failing.
     */
    public static void insertOrReplaceEvent(SQLiteOpenHelper sqLiteOpenHelper, CachedEvent event) {
        sqLiteOpenHelper.getWritableDatabase().insertWithOnConflict(tableName, null, toContentValues(event), SQLiteDatabase.CONFLICT_REPLACE);

    }

    public static final String tableName = "appflow_event_info";

    /**
     * id is the only key and timestamp is not unique, so rows with the same timestamp are allowed.
     */
    public static final String createTableSql = "CREATE TABLE IF NOT EXISTS " + tableName + "("
            + "id integer primary key autoincrement,"
            + EventKeys.timestampKey + " LONG,"
            + EventKeys.nameKey + " TEXT,"
            + EventKeys.valueKey + " TEXT"
            + ")";

    public static final String dropTableSql = "DROP TABLE IF EXISTS " + tableName;

    /**
     * Every query here uses this projection, and fromCursor depends on it holding all three keys.
     */
    public static final String[] columns = new String[]{EventKeys.timestampKey, EventKeys.nameKey, EventKeys.valueKey};
}
