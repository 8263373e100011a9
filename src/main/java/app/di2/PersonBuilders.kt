/*
 * Gives a new, empty Person.Builder on each call.
 */
package app.di2

import android.app.Person

object PersonBuilders {
    fun create(): Person.Builder = Person.Builder()
}
