/*
 * Converts RefuseOrLeaveCallDto to and from a JSON object with two string fields, friendUid and
 * action, using Moshi. Reading gathers both fields in any order into nullable locals, skips
 * unknown keys, and builds the DTO only after the object closes. Writing emits both fields in a
 * fixed order.
 */
package com.brarinix.app.core.data.repositories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RefuseOrLeaveCallDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RefuseOrLeaveCallDto>() {
    /**
     * The positions matter: selectName returns 0 for friendUid and 1 for action, which must match
     * the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("friendUid", "action")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "friendUid")

    override fun toString(): String = "GeneratedJsonAdapter(${"RefuseOrLeaveCallDto"})"

    override fun fromJson(reader: JsonReader): RefuseOrLeaveCallDto {
        var friendUid: String? = null
        var action: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected here, while an absent key is caught after the
                // loop by missingProperty. A repeated key keeps its last value.
                0 -> friendUid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("friendUid", "friendUid", reader)
                1 -> action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RefuseOrLeaveCallDto(
            friendUid = friendUid ?: throw Util.missingProperty("friendUid", "friendUid", reader),
            action = action ?: throw Util.missingProperty("action", "action", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RefuseOrLeaveCallDto?,
    ) {
        // The adapter never writes JSON null itself; nullable values go through nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("friendUid")
        stringAdapter.toJson(writer, value_.friendUid)
        writer.name("action")
        stringAdapter.toJson(writer, value_.action)
        writer.endObject()
    }
}
