// Stand-in for the Firebase Android SDK's com.google.firebase.firestore.DocumentSnapshot, for tests
// and local runs, keeping data in memory: the fields of one document at one moment.
package com.google.firebase.firestore

class DocumentSnapshot internal constructor(
  val reference: DocumentReference,
  private val fields: Map<String, Any?>?,
) {
  val id: String
    get() = reference.id

  fun exists(): Boolean = fields != null

  /** A copy of all fields, or null when the document does not exist. */
  val data: Map<String, Any?>?
    @Suppress("UNCHECKED_CAST") get() = fields?.let { Values.copy(it) as Map<String, Any?> }

  /** The value at [field] (a dotted path reaches into nested maps), or null. */
  fun get(field: String): Any? = Values.copy(Values.at(fields, field))

  /** The String at [field], or null; throws if the value is not a String. */
  fun getString(field: String): String? =
    when (val value = Values.at(fields, field)) {
      null, is String -> value as String?
      else -> throw RuntimeException("Field '$field' is not a java.lang.String")
    }

  /**
   * The fields mapped onto a new [valueType] made with its no-argument constructor: each Java field
   * (private and final ones included) takes the document field of the same name, converted (Long to
   * Int, numbers to Double, lists element by element, maps to nested objects). Null when the
   * document does not exist; throws RuntimeException when a value does not fit.
   */
  fun <T> toObject(valueType: Class<T>): T? = fields?.let { Values.toObject(it, valueType) }

  override fun toString(): String = "DocumentSnapshot(${reference.path}, $fields)"
}
