/*
 * Converts UpdateUserV3Dto to and from JSON with Moshi. fromJson collects the six keys in any
 * order into nullable locals and skips unknown keys. It builds the object only if every key was
 * seen. No field has a default, so unlike the FriendRequestSent adapter it needs no mask or
 * reflection. toJson writes all six keys in a fixed order.
 */
package com.brarinix.login.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import kotlin.collections.emptySet

class UpdateUserV3DtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UpdateUserV3Dto>() {

  /**
   * Each name's position here is the index selectName returns below; "package" is index 5, which
   * fills packageName.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("firstName", "lastName", "email",
      "phoneNumber", "newsletter", "package")


  /**
   * One String adapter shared by all five string fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "firstName")


  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "newsletter")

  override fun fromJson(reader: JsonReader): UpdateUserV3Dto {
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var phoneNumber: String? = null
    var newsletter: Boolean? = null
    var packageName: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for any field throws unexpectedNull here, naming both the property and its
        // JSON key.
        0 -> firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName",
            "firstName", reader)
        1 -> lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName",
            "lastName", reader)
        2 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
            reader)
        3 -> phoneNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phoneNumber",
            "phoneNumber", reader)
        4 -> newsletter = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newsletter",
            "newsletter", reader)
        // Errors for this field name the property packageName and the JSON key "package", matching
        // the @Json name.
        5 -> packageName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("packageName",
            "package", reader)
      }
    }
    reader.endObject()
    // A key never seen leaves its local null, which throws missingProperty. For example, a body
    // without "newsletter" fails even if the other five values are valid.
    return UpdateUserV3Dto(firstName ?: throw Util.missingProperty("firstName", "firstName",
        reader), lastName ?: throw Util.missingProperty("lastName", "lastName", reader), email ?:
        throw Util.missingProperty("email", "email", reader), phoneNumber ?:
        throw Util.missingProperty("phoneNumber", "phoneNumber", reader), newsletter ?:
        throw Util.missingProperty("newsletter", "newsletter", reader), packageName ?:
        throw Util.missingProperty("packageName", "package", reader))
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: UpdateUserV3Dto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("firstName")
    stringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    stringAdapter.toJson(writer, value_.lastName)
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("phoneNumber")
    stringAdapter.toJson(writer, value_.phoneNumber)
    writer.name("newsletter")
    booleanAdapter.toJson(writer, value_.newsletter)
    // Written under "package" rather than the property name, so toJson output can be read back by
    // fromJson.
    writer.name("package")
    stringAdapter.toJson(writer, value_.packageName)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("UpdateUserV3Dto").append(')')
  }
}
