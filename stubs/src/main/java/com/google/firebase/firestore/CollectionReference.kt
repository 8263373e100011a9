// Stand-in for the Firebase Android SDK's com.google.firebase.firestore.CollectionReference, for
// tests and local runs, keeping data in memory.
package com.google.firebase.firestore

class CollectionReference internal constructor(
  private val firestore: FirebaseFirestore,
  val path: String,
) {
  val id: String
    get() = path.substringAfterLast('/')

  /** The document [documentPath] (an id, or a longer relative path) inside this collection. */
  fun document(documentPath: String): DocumentReference = firestore.document("$path/$documentPath")

  override fun equals(other: Any?): Boolean = other is CollectionReference && other.path == path

  override fun hashCode(): Int = path.hashCode()
}
