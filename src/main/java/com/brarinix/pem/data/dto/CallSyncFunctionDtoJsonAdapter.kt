/*
 * Reads and writes CallSyncFunctionDto as a flat JSON object of five keys. Parsing walks the
 * object once and stores each recognised key in a local variable. It skips unknown keys together
 * with their values, and a repeated key overwrites the earlier value. The DTO is built only after
 * endObject, so required keys are checked once the object is complete. Writing emits all five keys
 * in declaration order, and writes tokenFcm even when it is null.
 */
package com.brarinix.pem.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CallSyncFunctionDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CallSyncFunctionDto>() {
    /**
     * The index in this list is what selectName returns, so when branches 0 to 4 must follow this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("action", "callType", "roomId",
            "tokenFcm", "otherParticipantUid")

    /**
     * One string adapter serves action, callType, roomId and otherParticipantUid.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "action")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "tokenFcm")

    /**
     * Capacity 41 matches the label length: 21 + 19 + 1.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("CallSyncFunctionDto").append(')')
    }

    override fun fromJson(reader: JsonReader): CallSyncFunctionDto {
        var action: String? = null
        var callType: String? = null
        var roomId: String? = null
        var tokenFcm: String? = null
        var otherParticipantUid: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action",
                        "action", reader)

                1 -> callType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("callType",
                    "callType", reader)

                2 -> roomId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("roomId",
                        "roomId", reader)

                // tokenFcm is the only optional field: an absent key or a null value both leave it
                // null.
                3 -> tokenFcm = nullableStringAdapter.fromJson(reader)
                4 -> otherParticipantUid = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("otherParticipantUid", "otherParticipantUid", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"action":"a","callType":"c","roomId":"r"} arrives here with
        // otherParticipantUid still null, so the call throws for that property.
        return CallSyncFunctionDto(
            action = action ?: throw Util.missingProperty("action", "action", reader),
            callType = callType ?: throw Util.missingProperty("callType", "callType", reader),
            roomId = roomId ?: throw Util.missingProperty("roomId", "roomId", reader),
            tokenFcm = tokenFcm,
            otherParticipantUid = otherParticipantUid ?: throw
                    Util.missingProperty("otherParticipantUid", "otherParticipantUid", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CallSyncFunctionDto?) {
        // Null input throws instead of being written as JSON null, so callers that need null must
        // go through nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("action")
        stringAdapter.toJson(writer, value_.action)
        writer.name("callType")
        stringAdapter.toJson(writer, value_.callType)
        writer.name("roomId")
        stringAdapter.toJson(writer, value_.roomId)
        writer.name("tokenFcm")
        nullableStringAdapter.toJson(writer, value_.tokenFcm)
        writer.name("otherParticipantUid")
        stringAdapter.toJson(writer, value_.otherParticipantUid)
        writer.endObject()
    }
}
