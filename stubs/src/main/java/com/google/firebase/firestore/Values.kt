// Part of the stand-in for the Firebase Android SDK's Firestore classes (DocumentReference.set and
// update, DocumentSnapshot.get and toObject), for tests and local runs, keeping data in memory:
// turns written values into stored ones and stored ones into objects.
package com.google.firebase.firestore

import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType

internal object Values {

  // ---- writing ----

  /** The stored form of a whole document given to set(). */
  fun toDocument(data: Any): Map<String, Any?> {
    val source: Map<*, *> = data as? Map<*, *> ?: fieldsOf(data)
    val result = LinkedHashMap<String, Any?>()
    for ((key, value) in source) {
      require(key is String) { "Document field names must be strings, got $key" }
      result[key] =
        when (value) {
          is FieldValue.ArrayUnion -> ArrayList(value.elements.map(::store))
          is FieldValue.ArrayRemove -> ArrayList<Any?>()
          is FieldValue -> throw IllegalArgumentException("FieldValue.delete() can only be used with update()")
          else -> store(value)
        }
    }
    return result
  }

  /** A value given to update(): a FieldValue sentinel is kept, anything else stored. */
  fun toUpdateValue(value: Any?): Any? =
    when (value) {
      is FieldValue.ArrayUnion -> FieldValue.ArrayUnion(value.elements.map(::store))
      is FieldValue.ArrayRemove -> FieldValue.ArrayRemove(value.elements.map(::store))
      is FieldValue -> value
      else -> store(value)
    }

  /** A new document: [before] with each (dotted field path, value or sentinel) applied. */
  fun applyUpdate(before: Map<String, Any?>, changes: List<Pair<String, Any?>>): Map<String, Any?> {
    @Suppress("UNCHECKED_CAST") val root = copy(before) as MutableMap<String, Any?>
    for ((fieldPath, value) in changes) {
      val names = fieldPath.split('.')
      require(names.none { it.isEmpty() }) { "Invalid field path ($fieldPath)" }
      var parent = root
      for (name in names.dropLast(1)) {
        @Suppress("UNCHECKED_CAST")
        parent = parent[name] as? MutableMap<String, Any?> ?: LinkedHashMap<String, Any?>().also { parent[name] = it }
      }
      val last = names.last()
      val current = parent[last] as? List<*>
      when (value) {
        FieldValue.Delete -> parent.remove(last)
        is FieldValue.ArrayUnion ->
          parent[last] = ArrayList(current.orEmpty()).apply { value.elements.forEach { if (it !in this) add(it) } }
        is FieldValue.ArrayRemove -> parent[last] = ArrayList(current.orEmpty().filter { it !in value.elements })
        else -> parent[last] = value
      }
    }
    return root
  }

  /** The stored form of one value: numbers widened, containers and objects copied into maps and lists. */
  fun store(value: Any?): Any? =
    when (value) {
      // A Date is kept as the same Date, so get() on this stub returns a java.util.Date, while the
      // Firestore SDK stores it as a Timestamp and returns a Timestamp.
      null, is Boolean, is String, is Long, is Double, is DocumentReference, is java.util.Date -> value
      is Int -> value.toLong()
      is Short -> value.toLong()
      is Byte -> value.toLong()
      is Float -> value.toDouble()
      is FieldValue -> throw IllegalArgumentException("FieldValue sentinels are only supported as top-level values")
      is Map<*, *> -> LinkedHashMap<String, Any?>().also { map ->
        value.forEach { (k, v) ->
          require(k is String) { "Map keys must be strings, got $k" }
          map[k] = store(v)
        }
      }
      is Iterable<*> -> value.mapTo(ArrayList(), ::store)
      is Array<*> -> value.mapTo(ArrayList(), ::store)
      is Enum<*> -> value.name
      else -> store(fieldsOf(value))
    }

  private fun fieldsOf(obj: Any): Map<String, Any?> =
    instanceFields(obj.javaClass).associate { it.name to it.get(obj) }

  // ---- reading ----

  /** A copy of a stored value, so readers cannot change the store. */
  fun copy(value: Any?): Any? =
    when (value) {
      is Map<*, *> -> value.entries.associateTo(LinkedHashMap<Any?, Any?>()) { it.key to copy(it.value) }
      is List<*> -> value.mapTo(ArrayList(), ::copy)
      else -> value
    }

  /** The stored value at a dotted [fieldPath], or null. */
  fun at(fields: Map<String, Any?>?, fieldPath: String): Any? =
    fieldPath.split('.').fold(fields as Any?) { node, name -> (node as? Map<*, *>)?.get(name) }

  fun <T> toObject(fields: Map<*, *>, type: Class<T>): T {
    val constructor =
      try {
        type.getDeclaredConstructor()
      } catch (e: NoSuchMethodException) {
        fail("Class ${type.name} does not define a no-argument constructor")
      }
    constructor.isAccessible = true
    val instance = constructor.newInstance()
    // This sets every non-static, non-transient field directly, private and final ones included;
    // the SDK's mapper fills only public fields and setter methods.
    for (field in instanceFields(type)) {
      if (fields.containsKey(field.name)) {
        field.set(instance, convert(fields[field.name], field.genericType, field.name))
      }
    }
    return instance
  }

  private fun convert(value: Any?, type: Type, where: String): Any? =
    when (type) {
      is Class<*> -> convertTo(value, type, where)
      is WildcardType -> convert(value, type.upperBounds.first(), where)
      is TypeVariable<*> -> copy(value)
      is ParameterizedType -> {
        val raw = type.rawType as Class<*>
        val arguments = type.actualTypeArguments
        when {
          Collection::class.java.isAssignableFrom(raw) || raw == Iterable::class.java -> {
            val list = value as? List<*> ?: return convertTo(value, raw, where)
            val items = list.mapIndexed { i, item -> convert(item, arguments[0], "$where[$i]") }
            if (Set::class.java.isAssignableFrom(raw)) LinkedHashSet(items) else ArrayList(items)
          }
          Map::class.java.isAssignableFrom(raw) -> {
            val map = value as? Map<*, *> ?: return convertTo(value, raw, where)
            map.entries.associateTo(LinkedHashMap<Any?, Any?>()) { (k, v) -> k to convert(v, arguments[1], "$where.$k") }
          }
          else -> convertTo(value, raw, where)
        }
      }
      else -> fail("Unsupported type $type (found in field '$where')")
    }

  private fun convertTo(value: Any?, type: Class<*>, where: String): Any? {
    if (value == null) {
      if (type.isPrimitive) fail("Cannot put null into primitive field '$where'")
      return null
    }
    fun mismatch(): Nothing = fail("Failed to convert value of type ${value.javaClass.name} to ${type.name} (found in field '$where')")
    fun whole(): Long =
      when (value) {
        is Long, is Int, is Short, is Byte -> (value as Number).toLong()
        is Double -> if (value % 1.0 == 0.0) value.toLong() else mismatch()
        else -> mismatch()
      }
    return when (type) {
      String::class.java -> value as? String ?: mismatch()
      Int::class.java, java.lang.Integer::class.java ->
        whole().also { if (it !in Int.MIN_VALUE..Int.MAX_VALUE) mismatch() }.toInt()
      Long::class.java, java.lang.Long::class.java -> whole()
      Double::class.java, java.lang.Double::class.java -> (value as? Number ?: mismatch()).toDouble()
      Float::class.java, java.lang.Float::class.java -> (value as? Number ?: mismatch()).toFloat()
      Boolean::class.java, java.lang.Boolean::class.java -> value as? Boolean ?: mismatch()
      Any::class.java -> copy(value)
      else ->
        when {
          type.isEnum -> type.enumConstants.firstOrNull { (it as Enum<*>).name == value } ?: mismatch()
          value is List<*> && type.isAssignableFrom(ArrayList::class.java) -> copy(value)
          value is Map<*, *> && type.isAssignableFrom(LinkedHashMap::class.java) -> copy(value)
          value is Map<*, *> -> toObject(value, type)
          type.isInstance(value) -> value
          else -> mismatch()
        }
    }
  }

  /** The non-static, non-transient fields of [type] and its superclasses, made accessible. */
  private fun instanceFields(type: Class<*>): List<Field> =
    generateSequence(type) { it.superclass }
      .takeWhile { it != Any::class.java }
      .flatMap { it.declaredFields.asSequence() }
      .filter { !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) && !it.isSynthetic }
      .onEach { it.isAccessible = true }
      .toList()

  private fun fail(message: String): Nothing = throw RuntimeException("Could not deserialize object. $message")
}
