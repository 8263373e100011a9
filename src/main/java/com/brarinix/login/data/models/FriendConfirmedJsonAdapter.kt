/*
 * Converts between JSON objects and FriendConfirmed with Moshi, using the keys name, email, phone,
 * uid and pictureURI. fromJson fills one local per key and clears a bit in mask0 for each key it
 * sees. When all five keys were seen, it calls the public constructor. Otherwise it calls the
 * cached reflective default-argument constructor with the mask, so missing values take the class
 * defaults. toJson writes all five keys in the same order.
 */
package com.brarinix.login.data.models

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class FriendConfirmedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FriendConfirmed>() {
  /**
   * Branch indices 0 to 4 in fromJson follow this order; unlisted keys give -1 and are skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "email", "phone",
      "uid", "pictureURI")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "email")

  /**
   * Holds the default-argument constructor once it has been looked up; volatile so other threads
   * see the stored value.
   */
  @Volatile
  private var constructorRef: Constructor<FriendConfirmed>? = null

  /**
   * 37 = 21 for "GeneratedJsonAdapter(" + 15 for "FriendConfirmed" + 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("FriendConfirmed").append(')') }

  override fun fromJson(reader: JsonReader): FriendConfirmed {
    var name: String? = null
    var email: String? = null
    var phone: String? = null
    var uid: String? = null
    var pictureURI: String? = null
    // Bits 0x01 to 0x10 stand for name, email, phone, uid and pictureURI in parameter order; a bit
    // still set at the end means that key was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          name = nullableStringAdapter.fromJson(reader)

          // Value present, default not needed: clear 0x00000001
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // A JSON null for email throws, while a missing email key is allowed and later takes the
          // class default.
          email = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("email", "email", reader)
          // Value present, default not needed: clear 0x00000002
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          phone = nullableStringAdapter.fromJson(reader)

          // Value present, default not needed: clear 0x00000004
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          uid = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("uid", "uid", reader)
          // Value present, default not needed: clear 0x00000008
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          pictureURI = nullableStringAdapter.fromJson(reader)

          // Value present, default not needed: clear 0x00000010
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // -32 is 0xFFFFFFE0, meaning all five low bits are cleared, so every key was present; email
    // and uid were null-checked when read, which makes the casts hold.
    if (mask0 == -32) {
        return FriendConfirmed(
                name = name,
                email = email as String,
                phone = phone,
                uid = uid as String,
                pictureURI = pictureURI
        )
    }

    // The signature is the five strings, an int mask and the marker type, matching Kotlin's
    // synthetic default-argument constructor.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<FriendConfirmed> = this.constructorRef ?: FriendConfirmed::class.java.getDeclaredConstructor(
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
    // Example: input with only uid leaves mask0 = -1 with 0x08 cleared = -9, so name, email, phone
    // and pictureURI are passed as null and their set bits make the constructor use defaults.
    return localConstructor.newInstance(
        name,
        email,
        phone,
        uid,
        pictureURI,
        mask0,
        /* markerArgument = */ null
    )
  }

  /**
   * Null input is rejected here; wrap this adapter with nullSafe() to write JSON null.
   */
  override fun toJson(writer: JsonWriter, value: FriendConfirmed?) {
     if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
     }
     writer.beginObject()
     writer.name("name")
     nullableStringAdapter.toJson(writer, value.name)
     writer.name("email")
     stringAdapter.toJson(writer, value.email)
     writer.name("phone")
     nullableStringAdapter.toJson(writer, value.phone)
     writer.name("uid")
     stringAdapter.toJson(writer, value.uid)
     writer.name("pictureURI")
     nullableStringAdapter.toJson(writer, value.pictureURI)
     writer.endObject()
  }
}
