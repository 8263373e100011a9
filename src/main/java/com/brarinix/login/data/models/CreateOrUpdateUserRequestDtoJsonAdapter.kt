package com.brarinix.login.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class CreateOrUpdateUserRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreateOrUpdateUserRequestDto>() {
    /**
     * The index order must match the when branches: 0 is displayName, 1 is email, 2 is phoneNumber
     * and 3 is photoURL.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("displayName", "email", "phoneNumber", "photoURL")

    /**
     * All four fields share this adapter. "displayName" only labels it.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "displayName"
    )

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): CreateOrUpdateUserRequestDto {
        // Must start reading the source as an object
        reader.beginObject()

        // Declare the variables for reading the source JSON while advancing the reader
        var displayName: String? = null
        var email: String? = null
        var phoneNumber: String? = null
        // A key missing from the source stays null. A repeated key keeps its last value.
        var photoURL: String? = null

        // Start iterating over source tokens
        while (reader.hasNext()) {
            // Use selectName() with our string options to match available names
            when (reader.selectName(options)) {
                // "displayName" found, assign the value to the properly typed variable
                0 -> displayName = stringAdapter.fromJson(reader)

                // "email" found, assign the value to the properly typed variable
                1 -> email = stringAdapter.fromJson(reader)

                // These branches match indexes 2 and 3 of options, so reordering options breaks
                // them.
                2 -> phoneNumber = stringAdapter.fromJson(reader)
                3 -> photoURL = stringAdapter.fromJson(reader)
                // Handle unrecognized or unnecessary fields
                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    // Skip value of unrecognized name
                    reader.skipValue()
                }
            }
        }

        // Done reading source, end reading the source as an object
        reader.endObject()

        // Call the constructor with all the fields
        return CreateOrUpdateUserRequestDto(displayName, email, phoneNumber, photoURL)
    }

    /**
     * A null model throws rather than writing JSON null. Wrap the adapter in nullSafe() for that.
     */
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: CreateOrUpdateUserRequestDto?) {
        // Throw an npe if the source is null
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        // Begin Object
        writer.beginObject()

        // Assign the "displayName" name and value to the writer
        writer.name("displayName")
        stringAdapter.toJson(writer, value_.displayName)

        // Assign the "email" name and value to the writer
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("phoneNumber")
        stringAdapter.toJson(writer, value_.phoneNumber)
        // The key is spelled "photoURL" here, unlike photoUrl in CreateUserV3Dto.
        writer.name("photoURL")
        stringAdapter.toJson(writer, value_.photoURL)

        // End Object
        writer.endObject()
    }

    override fun toString(): String =
        buildString(50) {
            // 50 is 21 for the prefix, plus 28 for the class name, plus 1 for ')'.
            append("GeneratedJsonAdapter(").append("CreateOrUpdateUserRequestDto").append(')')
        }
}
