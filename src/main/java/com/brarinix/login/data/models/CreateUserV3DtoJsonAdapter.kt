/*
 * Converts between JSON objects and CreateUserV3Dto with Moshi, reading and writing eight fixed
 * keys, where the JSON key "package" carries the packageName property. fromJson matches each name
 * against the options table, fills one local per property and tracks in mask0 whether photoUrl was
 * seen. When photoUrl was seen, the public constructor is called directly. Otherwise a reflective
 * default-argument constructor is looked up once, cached in constructorRef and given the mask so
 * the class can fill in its own default. toJson writes the same keys in the same order.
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
class CreateUserV3DtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreateUserV3Dto>() {
  /**
   * selectName returns the index of the matched name in this list, so branches 0 to 7 in fromJson
   * must follow this order; any other key yields -1 and is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("firstName",
      "lastName", "password", "email", "phoneNumber", "photoUrl", "newsletter", "package")

  /**
   * This one adapter serves every non-null String property, not only firstName.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "firstName")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "photoUrl")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "newsletter")

  /**
   * Caches the default-argument constructor after its first lookup so later calls reuse it;
   * volatile so a value stored by one thread is seen by others, though concurrent first calls may
   * each do the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<CreateUserV3Dto>? = null

  /**
   * Capacity 37 is the exact length: 21 for "GeneratedJsonAdapter(", 15 for the class name and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("CreateUserV3Dto").append(')') }

  override fun fromJson(reader: JsonReader): CreateUserV3Dto {
    var firstName: String? = null
    var lastName: String? = null
    var password: String? = null
    var email: String? = null
    var phoneNumber: String? = null
    var photoUrl: String? = null
    var newsletter: Boolean? = null
    var packageName: String? = null
    // Every bit starts set, meaning "use the default"; the only bit this method clears is 0x20,
    // which stands for photoUrl, the sixth parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key is repeated in the input, it is read again and the later value replaces the
      // earlier one.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
            // An explicit JSON null for a non-null property throws at once, while an absent key is
            // caught only after the loop, by missingProperty.
            firstName = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("firstName", "firstName", reader)
        }
        1 -> {
            lastName = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("lastName", "lastName", reader)
        }
        2 -> {
            password = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("password", "password", reader)
        }
        3 -> {
            email = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("email", "email", reader)
        }
        4 -> {
            phoneNumber = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("phoneNumber", "phoneNumber", reader)
        }
        5 -> {
          // photoUrl accepts JSON null, so a present null still clears the bit and is passed on as
          // null rather than replaced by a default.
          photoUrl = nullableStringAdapter.fromJson(reader)
          // Value present, default for photoUrl not needed: clear 0x00000020
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
            newsletter = booleanAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("newsletter", "newsletter", reader)
        }
        7 -> {
            // The JSON key is "package", so the error names both that key and the Kotlin property
            // packageName.
            packageName = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("packageName", "package", reader)
        }
      }
    }
    reader.endObject()
    // -33 is 0xFFFFFFDF, which is -1 with bit 0x20 cleared, so this path runs exactly when
    // photoUrl appeared in the input.
    if (mask0 == -33) {
        return CreateUserV3Dto(
                firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
                lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
                password = password ?: throw Util.missingProperty("password", "password", reader),
                email = email ?: throw Util.missingProperty("email", "email", reader),
                phoneNumber = phoneNumber ?: throw Util.missingProperty("phoneNumber", "phoneNumber", reader),
                photoUrl = photoUrl,
                newsletter = newsletter ?: throw Util.missingProperty("newsletter", "newsletter", reader),
                packageName = packageName ?: throw Util.missingProperty("packageName", "package", reader)
        )
    }

    // Reached only when photoUrl was absent; the signature is the eight property types followed by
    // an int mask and the marker type, the shape of Kotlin's synthetic default-argument
    // constructor.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<CreateUserV3Dto> = this.constructorRef ?: CreateUserV3Dto::class.java.getDeclaredConstructor(
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
    // mask0 is still -1 here, so the photoUrl slot receives null and its set bit tells the
    // constructor to use the declared default; required values are still checked for presence
    // before the call.
    return localConstructor.newInstance(
        firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
        lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
        password ?: throw Util.missingProperty("password", "password", reader),
        email ?: throw Util.missingProperty("email", "email", reader),
        phoneNumber ?: throw Util.missingProperty("phoneNumber", "phoneNumber", reader),
        /* photoUrl = */ photoUrl,
        newsletter ?: throw Util.missingProperty("newsletter", "newsletter", reader),
        packageName ?: throw Util.missingProperty("packageName", "package", reader),
        mask0,
        /* markerArgument = */ null
    )
  }

  /**
   * Null input is rejected; callers who want null written must wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: CreateUserV3Dto?) {
     if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
     }
     writer.beginObject()
     writer.name("firstName")
     stringAdapter.toJson(writer, value.firstName)
     writer.name("lastName")
     stringAdapter.toJson(writer, value.lastName)
     writer.name("password")
     stringAdapter.toJson(writer, value.password)
     writer.name("email")
     stringAdapter.toJson(writer, value.email)
     writer.name("phoneNumber")
     stringAdapter.toJson(writer, value.phoneNumber)
     // A null photoUrl goes through the nullable adapter, and whether the name/null pair is
     // emitted follows the writer's serializeNulls setting.
     writer.name("photoUrl")
     nullableStringAdapter.toJson(writer, value.photoUrl)
     writer.name("newsletter")
     booleanAdapter.toJson(writer, value.newsletter)
     // Written under "package" to match the key that fromJson reads into packageName.
     writer.name("package")
     stringAdapter.toJson(writer, value.packageName)
     writer.endObject()
  }
}
