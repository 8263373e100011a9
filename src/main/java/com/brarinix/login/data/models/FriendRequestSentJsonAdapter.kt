/*
 * Converts FriendRequestSent to and from JSON objects with Moshi. fromJson reads the five known
 * keys in any order, skips unknown ones, and records in a bit mask which keys it saw. When all
 * five appeared, it calls the constructor directly. Otherwise it reflects on the constructor that
 * applies Kotlin defaults, so missing fields take those defaults. toJson always writes all five
 * keys, nulls included.
 */
package com.brarinix.login.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class FriendRequestSentJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FriendRequestSent>() {
  @Volatile

  private var constructorCache: Constructor<FriendRequestSent>? = null


  private val options: JsonReader.Options = JsonReader.Options.of("name", "email", "phone", "uid",
      "pictureURI")


  /**
   * Nullable String adapter, reused for name, phone and pictureURI.
   */
  private val nameAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")


  /**
   * String adapter shared by email and uid, whose non-null rule is enforced by the throws in
   * fromJson.
   */
  private val emailAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "email")

  override fun fromJson(reader: JsonReader): FriendRequestSent {
    // A cleared bit marks a property that was present; set bits fall back to constructor defaults.
    var mask0 = -1
    var name: String? = null
    var email: String? = null
    var phone: String? = null
    var uid: String? = null
    var pictureURI: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          name = nameAdapter.fromJson(reader)
          // Example: if only name and uid are read, mask0 goes from -1 (0xffffffff) to 0xfffffffe,
          // then to 0xfffffff6.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // An explicit JSON null for email throws, while an absent email key leaves its bit set,
          // so the default applies.
          email = emailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
              reader)

          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          phone = nameAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          uid = emailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "uid", reader)

          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          pictureURI = nameAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 means bits 0 to 4 were all cleared, so every key was read and the casts on email
    // and uid cannot see null.
    if (mask0 == 0xffffffe0.toInt()) {
      return FriendRequestSent(
        name = name,
        email = email as String,
        phone = phone,
        uid = uid as String,
        pictureURI = pictureURI
      )
    } else {
      val localConstructor: Constructor<FriendRequestSent> = this.constructorCache ?:
          FriendRequestSent::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache =
          it }
      // mask0 tells this constructor which arguments to replace with defaults. The trailing null
      // fills the marker parameter in the signature looked up above.
      return localConstructor.newInstance(
          name,
          email,
          phone,
          uid,
          pictureURI,
          mask0,
          null
      )
    }
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: FriendRequestSent?) {
    if (value_ == null) {
      // Null values are rejected here; writing a JSON null needs the nullSafe wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nameAdapter.toJson(writer, value_.name)
    writer.name("email")
    emailAdapter.toJson(writer, value_.email)
    writer.name("phone")
    nameAdapter.toJson(writer, value_.phone)
    writer.name("uid")
    emailAdapter.toJson(writer, value_.uid)
    writer.name("pictureURI")
    nameAdapter.toJson(writer, value_.pictureURI)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("FriendRequestSent").append(')')
  }
}
