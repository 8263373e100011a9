// Stand-in for the Firebase Android SDK's com.google.firebase.firestore.FieldValue, for tests and
// local runs, keeping data in memory. The sentinels are applied by DocumentReference.update/set.
package com.google.firebase.firestore

abstract class FieldValue internal constructor() {
  internal object Delete : FieldValue()

  internal class ArrayUnion(val elements: List<Any?>) : FieldValue()

  internal class ArrayRemove(val elements: List<Any?>) : FieldValue()

  companion object {
    /** In update(): removes the field. */
    @JvmStatic
    fun delete(): FieldValue = Delete

    /** Appends each element not already in the array (the field becomes an array if it is not one). */
    @JvmStatic
    fun arrayUnion(vararg elements: Any): FieldValue = ArrayUnion(elements.toList())

    /** Removes every occurrence of each element from the array. */
    @JvmStatic
    fun arrayRemove(vararg elements: Any): FieldValue = ArrayRemove(elements.toList())
  }
}
