/*
 * Converts between org.json values and plain Kotlin maps and lists. unwrap and wrap each handle a
 * single value and recurse through toMap/toList and toJsonObject/toJsonArray, so nested structures
 * convert in full.
 */
package json

import java.math.BigDecimal
import org.json.JSONArray
import org.json.JSONObject

/**
 * BigDecimal becomes Double and JSONObject.NULL becomes null; other scalars pass through
 * unchanged.
 */
fun Any?.unwrap(): Any? {
    return when (this) {
        is JSONObject -> toMap()
        is JSONArray -> toList()
        is BigDecimal -> toDouble()
        JSONObject.NULL -> null
        else -> this
    }
}

fun Any?.wrap(): Any? {
    return when (this) {
        is Map<*, *> -> toJsonObject()
        is List<*> -> toJsonArray()
        else -> this
    }
}

fun List<*>?.toJsonArray(): JSONArray? {
    if (this == null) return null

    val array = JSONArray()
    for (o in this) {
        array.put(o.wrap())
    }
    return array
}

/**
 * Entries whose key is not a String are skipped, and a null map gives null.
 */
fun Map<*, *>?.toJsonObject(): JSONObject? {
    if (this == null) return null

    val obj = JSONObject()
    for (entry in entries) {
        val key = entry.key as? String ?: continue
        val value = entry.value.wrap()
        obj.put(key, value)
    }
    return obj
}

fun JSONArray.toList(): List<Any?> {
    val list = ArrayList<Any?>()
    val length = length()
    if (length > 0) {
        for (i in 0 until length) {
            list.add(get(i).unwrap())
        }
    }
    return list
}

/**
 * Uses a LinkedHashMap so the result keeps the order that keys() yields.
 */
fun JSONObject.toMap(): Map<String, Any?> {
    val map = LinkedHashMap<String, Any?>()
    keys().forEach { key ->
        val unwrappedValue: Any? = get(key).unwrap()
        map[key] = unwrappedValue
    }
    return map
}

/**
 * Converts only one level: JSONObject values become flat maps via toMap, and every other value,
 * arrays and nulls included, becomes an empty map.
 */
fun JSONObject.toNestedMap(): Map<String, Map<String, Any?>> {
    val map = LinkedHashMap<String, Map<String, Any?>>()
    keys().forEach { key ->
        val value = get(key)
        when {
            value is JSONObject -> map[key] = value.toMap()
            value is JSONArray -> map[key] = emptyMap()
            value != null && value == JSONObject.NULL -> map[key] = emptyMap()
            else -> map[key] = emptyMap()
        }
    }
    return map
}
