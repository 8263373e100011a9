/*
 * Converts CallParticipantNotificationDto to and from a JSON object. fromJson reads keys in any
 * order through the options table and keeps the last value seen for each key. It builds the DTO
 * only after endObject, so required fields are checked once the whole object is read. toJson
 * writes all three keys in a fixed order, and writes picture even when it is null.
 */
package com.brarinix.pem.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CallParticipantNotificationDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<CallParticipantNotificationDto>() {
    /**
     * Key order here fixes the indices selectName returns: name is 0, uid is 1 and picture is 2.
     * Reordering this list breaks the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "uid", "picture")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "picture")

    /**
     * Capacity 52 is the exact label length: 21 + 30 + 1.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("CallParticipantNotificationDto")
        append(')')
    }

    override fun fromJson(reader: JsonReader): CallParticipantNotificationDto {
        var name: String? = null
        var uid: String? = null
        var picture: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for name or uid fails here, while an absent key fails
                // later at the constructor call.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)

                1 -> uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "uid", "uid", reader)

                // A missing picture key and an explicit null both give null.
                2 -> picture = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CallParticipantNotificationDto(
            name = name ?: throw Util.missingProperty("name",
            "name", reader),
            uid = uid ?: throw Util.missingProperty("uid", "uid",
                    reader),
            picture = picture
        )
    }

    override fun toJson(writer: JsonWriter, value_: CallParticipantNotificationDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("uid")
        stringAdapter.toJson(writer, value_.uid)
        writer.name("picture")
        nullableStringAdapter.toJson(writer, value_.picture)
        writer.endObject()
    }
}
