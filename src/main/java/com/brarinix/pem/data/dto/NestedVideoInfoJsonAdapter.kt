/*
 * Maps NestedVideoInfo to and from a JSON object that holds only a room key. Unknown keys are
 * skipped along with their values, so extra fields do not make parsing fail. A missing or null
 * room does make it fail.
 */
package com.brarinix.pem.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class NestedVideoInfoJsonAdapter(moshi: Moshi) : JsonAdapter<NestedVideoInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("room")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "room")

    /**
     * Capacity 37 equals the label length: 21 + 15 + 1.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("NestedVideoInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): NestedVideoInfo {
        var room: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated room key overwrites the earlier value, so {"room":"a","room":"b"}
                // yields b.
                0 -> room = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("room",
                        "room", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object {} arrives here with room still null and throws.
        return NestedVideoInfo(
            room = room ?: throw Util.missingProperty("room", "room", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: NestedVideoInfo?) {
        // Null is refused here rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("room")
        stringAdapter.toJson(writer, value_.room)
        writer.endObject()
    }
}
