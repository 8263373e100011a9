/*
 * Converts LaunchRoomCallRequestDto to and from JSON with Moshi. fromJson gathers each key into a
 * nullable local and records in a bit mask whether the defaulted requestRole appeared. It then
 * builds the object through the plain constructor or through a reflectively found defaults
 * constructor, which is cached. toJson always writes all three keys in a fixed order, and one
 * String adapter serves both string fields.
 */
package com.brarinix.app.core.data.repositories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class LaunchRoomCallRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LaunchRoomCallRequestDto>() {
  /**
   * selectName returns a key's index in this list, so the order must match the when branches 0, 1
   * and 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("callType", "requestRole",
      "participantUid")

  private val callTypeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "callType")

  private val participantUidAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "participantUid")

  @Volatile
  private var constructorCache: Constructor<LaunchRoomCallRequestDto>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("LaunchRoomCallRequestDto").append(')')
    }

  override fun fromJson(reader: JsonReader): LaunchRoomCallRequestDto {
    var callType: String? = null
    var requestRole: String? = null
    var participantUid: List<String>? = null
    // Each set bit marks a constructor parameter to fill with its default; -1 starts with all bits
    // set, and bit 1 stands for requestRole.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> callType = callTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("callType", "callType", reader)
        1 -> {
          requestRole = callTypeAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("requestRole", "requestRole", reader)
          // Clears bit 1 only after requestRole holds a non-null value, leaving the mask at -3.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> participantUid = participantUidAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("participantUid", "participantUid", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals this only when requestRole was present, so the cast below cannot fail and no
    // default is needed.
    if (mask0 == 0xfffffffd.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return LaunchRoomCallRequestDto(
        callType = callType ?: throw Util.missingProperty("callType", "callType", reader),
        requestRole = requestRole as String,
        participantUid = participantUid ?:
            throw Util.missingProperty("participantUid", "participantUid", reader)
      )
    } else {
      // Otherwise, for example with requestRole absent and mask0 still -1, the constructor that
      // takes the mask and a marker fills requestRole with "helped".
      val localConstructor: Constructor<LaunchRoomCallRequestDto> = this.constructorCache ?:
          LaunchRoomCallRequestDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
      return localConstructor.newInstance(
          callType ?: throw Util.missingProperty("callType", "callType", reader),
          requestRole,
          participantUid ?: throw Util.missingProperty("participantUid", "participantUid", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: LaunchRoomCallRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("callType")
    callTypeAdapter.toJson(writer, value_.callType)
    writer.name("requestRole")
    callTypeAdapter.toJson(writer, value_.requestRole)
    writer.name("participantUid")
    participantUidAdapter.toJson(writer, value_.participantUid)
    writer.endObject()
  }
}
