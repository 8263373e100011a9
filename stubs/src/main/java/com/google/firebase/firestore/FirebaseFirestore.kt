// Stand-in for the Firebase Android SDK's com.google.firebase.firestore.FirebaseFirestore, for
// tests and local runs, keeping data in memory: documents are maps keyed by path, written only
// through DocumentReference, and snapshot listeners are called on the main Looper.
package com.google.firebase.firestore

import com.google.firebase.FirebaseStandIn

class FirebaseFirestore private constructor() {
  private val lock = Any()

  /** Document path -> fields. A stored map is never changed in place: each write replaces it. */
  private val documents = HashMap<String, Map<String, Any?>>()
  private val registrations = HashMap<String, MutableList<Registration>>()

  private inner class Registration(
    val path: String,
    val listener: EventListener<DocumentSnapshot>,
  ) : ListenerRegistration {
    @Volatile var active = true

    override fun remove() {
      active = false
      synchronized(lock) { registrations[path]?.remove(this) }
    }

    fun deliver(snapshot: DocumentSnapshot) =
      FirebaseStandIn.postToMain { if (active) listener.onEvent(snapshot, null) }
  }

  /** [collectionPath] has an odd number of segments, e.g. "users". */
  fun collection(collectionPath: String): CollectionReference {
    val path = checkPath(collectionPath, document = false)
    return CollectionReference(this, path)
  }

  /** [documentPath] has an even number of segments, e.g. "users/abc". */
  fun document(documentPath: String): DocumentReference {
    val path = checkPath(documentPath, document = true)
    return DocumentReference(this, path)
  }

  // ---- used by DocumentReference, the callable server and FirebaseStandIn ----

  internal fun snapshot(reference: DocumentReference): DocumentSnapshot =
    synchronized(lock) { DocumentSnapshot(reference, documents[reference.path]) }

  /**
   * Replaces the document of [reference] with what [change] makes of the current fields (null:
   * missing); null deletes it. Listeners hear of it when the fields differ.
   */
  internal fun write(reference: DocumentReference, change: (Map<String, Any?>?) -> Map<String, Any?>?) {
    synchronized(lock) {
      val before = documents[reference.path]
      val after = change(before)
      if (after == null) documents.remove(reference.path) else documents[reference.path] = after
      if (after != before) {
        registrations[reference.path]?.forEach { it.deliver(DocumentSnapshot(reference, after)) }
      }
    }
  }

  internal fun listen(reference: DocumentReference, listener: EventListener<DocumentSnapshot>): ListenerRegistration =
    synchronized(lock) {
      Registration(reference.path, listener).also {
        registrations.getOrPut(reference.path) { mutableListOf() } += it
        it.deliver(DocumentSnapshot(reference, documents[reference.path]))
      }
    }

  /** Every document of the collection [collectionPath] (direct children only), by path order. */
  internal fun documentsIn(collectionPath: String): List<DocumentSnapshot> =
    synchronized(lock) {
      documents.keys
        .filter { it.substringBeforeLast('/') == collectionPath && '/' !in it.removePrefix("$collectionPath/") }
        .sorted()
        .map { DocumentSnapshot(DocumentReference(this, it), documents[it]) }
    }

  internal fun resetStandIn() {
    synchronized(lock) {
      registrations.values.flatten().forEach { it.active = false }
      registrations.clear()
      documents.clear()
    }
  }

  private fun checkPath(raw: String, document: Boolean): String {
    val segments = raw.trim('/').split('/')
    require(segments.none { it.isEmpty() }) { "Invalid path ($raw): it must not contain '//'" }
    val isDocument = segments.size % 2 == 0
    require(isDocument == document) {
      if (document) "Invalid document reference. Document references must have an even number of segments, but $raw has ${segments.size}"
      else "Invalid collection reference. Collection references must have an odd number of segments, but $raw has ${segments.size}"
    }
    return segments.joinToString("/")
  }

  companion object {
    private val INSTANCE = FirebaseFirestore()

    @JvmStatic
    fun getInstance(): FirebaseFirestore = INSTANCE
  }
}
