/*
 * Reads and writes SyncCallDto as a JSON object with the keys callType, callAction and tokensFcm
 * through Moshi. Two delegate adapters do the value work: one string adapter shared by both string
 * fields, and one for a list of strings. fromJson gathers fields in any order into nullable
 * locals, skips unknown keys, and builds the DTO after endObject, so all three keys are required
 * and none may be null.
 */
package com.brarinix.app.core.data.repositories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SyncCallDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SyncCallDto>() {
    /**
     * Positions 0, 1 and 2 map to the when branches in fromJson, so reordering one without the
     * other swaps fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("callType", "callAction", "tokensFcm")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "callType")

    /**
     * The List<String> type is built at runtime because List::class.java alone carries no element
     * type.
     */
    private val listStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter<List<String>>(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "tokensFcm",
        )

    override fun toString(): String = "GeneratedJsonAdapter(${"SyncCallDto"})"

    override fun fromJson(reader: JsonReader): SyncCallDto {
        var callType: String? = null
        var callAction: String? = null
        var tokensFcm: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> callType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("callType", "callType", reader)
                1 -> callAction = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("callAction", "callAction", reader)
                // For example, {"tokensFcm":null} throws here through unexpectedNull, while an
                // object with no tokensFcm key reaches missingProperty below.
                2 -> tokensFcm = listStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokensFcm", "tokensFcm", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SyncCallDto(
            callType = callType ?: throw Util.missingProperty("callType", "callType", reader),
            callAction = callAction ?: throw Util.missingProperty("callAction", "callAction", reader),
            tokensFcm = tokensFcm ?: throw Util.missingProperty("tokensFcm", "tokensFcm", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: SyncCallDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Fields are written in declaration order, and all three are always present in the output.
        writer.beginObject()
        writer.name("callType")
        stringAdapter.toJson(writer, value_.callType)
        writer.name("callAction")
        stringAdapter.toJson(writer, value_.callAction)
        writer.name("tokensFcm")
        listStringAdapter.toJson(writer, value_.tokensFcm)
        writer.endObject()
    }
}
