// Stand-in for the Firebase Android SDK's com.google.firebase.firestore.DocumentReference, for
// tests and local runs, keeping data in memory. Writes take effect at once; the returned tasks are
// already finished. Two references are equal when their paths are.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.firebase.finishedTask
import com.google.firebase.finishedVoidTask

class DocumentReference internal constructor(
  val firestore: FirebaseFirestore,
  /** e.g. "users/abc". */
  val path: String,
) {
  val id: String
    get() = path.substringAfterLast('/')

  fun get(): Task<DocumentSnapshot> = finishedTask { firestore.snapshot(this) }

  /**
   * Replaces the whole document with [data]: a Map, or an object whose fields are written by name.
   * Values are copied; Int becomes Long and Float becomes Double, as Firestore stores them.
   */
  fun set(data: Any): Task<Void> {
    val fields = Values.toDocument(data)
    return finishedVoidTask { firestore.write(this) { fields } }
  }

  /**
   * Changes the given fields (a dotted key reaches into nested maps) of an existing document;
   * FieldValue.arrayUnion, arrayRemove and delete are applied. Fails with NOT_FOUND when the
   * document does not exist.
   */
  fun update(data: Map<String, Any?>): Task<Void> {
    val changes = data.map { (key, value) -> key to Values.toUpdateValue(value) }
    return finishedVoidTask {
      firestore.write(this) { before ->
        before ?: throw FirebaseFirestoreException("No document to update: $path", FirebaseFirestoreException.Code.NOT_FOUND)
        Values.applyUpdate(before, changes)
      }
    }
  }

  /** update(mapOf(field to value, moreFieldsAndValues[0] to moreFieldsAndValues[1], ...)). */
  fun update(field: String, value: Any?, vararg moreFieldsAndValues: Any?): Task<Void> {
    require(moreFieldsAndValues.size % 2 == 0) {
      "Missing value in call to update(). There must be an even number of arguments that alternate between field names and values"
    }
    val data = linkedMapOf(field to value)
    for (i in moreFieldsAndValues.indices step 2) {
      val key = moreFieldsAndValues[i]
      require(key is String) { "Excepted field name at argument position ${i + 3} but got $key in call to update" }
      data[key] = moreFieldsAndValues[i + 1]
    }
    return update(data)
  }

  fun delete(): Task<Void> = finishedVoidTask { firestore.write(this) { null } }

  /**
   * [listener] gets the current snapshot (existing or not) right away, then one after every change
   * of the document, on the main Looper, until the registration is removed.
   */
  fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration =
    firestore.listen(this, listener)

  override fun equals(other: Any?): Boolean =
    other is DocumentReference && other.path == path && other.firestore === firestore

  override fun hashCode(): Int = path.hashCode()

  override fun toString(): String = "DocumentReference($path)"
}
