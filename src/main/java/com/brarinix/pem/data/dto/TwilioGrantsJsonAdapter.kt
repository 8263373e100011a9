/*
 * Converts a JSON object with an "identity" string and a nested "video" object to and from
 * TwilioGrants through Moshi. Reading walks the fields, hands each value to the adapter Moshi
 * supplies for its type, and keeps the results in locals until the object closes. Writing emits
 * both fields in a fixed order through the same adapters.
 */
package com.brarinix.pem.data.dto

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class TwilioGrantsJsonAdapter(moshi: Moshi) : JsonAdapter<TwilioGrants>() {
  /**
   * The order of these names sets the indices that selectName returns in fromJson: 0 for identity
   * and 1 for video.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("identity", "video")

  private val identityAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "identity")

  private val videoAdapter: JsonAdapter<NestedVideoInfo> =
      moshi.adapter(NestedVideoInfo::class.java, emptySet(), "video")

  override fun fromJson(reader: JsonReader): TwilioGrants {
    var identity: String? = null
    var video: NestedVideoInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one. An explicit JSON null
      // throws instead of being stored.
      when (reader.selectName(options)) {
        0 -> identity = identityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("identity", "identity", reader)

        1 -> video = videoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("video", "video", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field that is absent from the object fails here, after endObject, as a missing property
    // rather than an unexpected null.
    return TwilioGrants(
        identity = identity
                   ?: throw Util.missingProperty("identity", "identity", reader),
        video = video
                ?: throw Util.missingProperty("video", "video", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TwilioGrants?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("identity")
    identityAdapter.toJson(writer, value_.identity)
    writer.name("video")
    videoAdapter.toJson(writer, value_.video)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(TwilioGrants)"
}
