package com.brarinix.login.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

    /**
     * Unknown keys are skipped on read, so extra fields in the source never fail parsing.
     */
    class CloudFunctionExceptionModelJsonAdapter(
        moshi: Moshi
    ) : JsonAdapter<CloudFunctionExceptionModel>() {
        /**
         * The order matters because selectName returns this index: 0 is "code" and 1 is "message".
         */
        private val options: JsonReader.Options = JsonReader.Options.of("code", "message")

        /**
         * One String adapter serves both fields. "code" only labels it.
         */
        private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
            String::class.java,
            emptySet(),
            "code"
        )

        @Throws(IOException::class)
        override fun fromJson(reader: JsonReader): CloudFunctionExceptionModel {
            // Must start reading the source as an object
            reader.beginObject()

            // Declare the variables for reading the source JSON while advancing the reader
            var code: String? = null
            // A key absent from the source leaves its variable null. A repeated key keeps its last
            // value.
            var message: String? = null

            // Start iterating over source tokens
            while (reader.hasNext()) {
                // Use selectName() with our string options to match available names
                when (reader.selectName(options)) {
                    // "code" found, assign the value to the properly typed variable
                    0 -> code = stringAdapter.fromJson(reader)

                    // "message" found, assign the value to the properly typed variable
                    1 -> message = stringAdapter.fromJson(reader)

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
            return CloudFunctionExceptionModel(code, message)
        }

        /**
         * A null model throws here instead of writing JSON null. Wrap the adapter in nullSafe()
         * for that.
         */
        @Throws(IOException::class)
        override fun toJson(writer: JsonWriter, value_: CloudFunctionExceptionModel?) {
            // Throw an npe if the source is null
            value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

            // Begin Object
            writer.beginObject()

            // Assign the "code" name and value to the writer
            writer.name("code")
            stringAdapter.toJson(writer, value_.code)

            // Assign the "message" name and value to the writer
            writer.name("message")
            stringAdapter.toJson(writer, value_.message)

            // End Object
            writer.endObject()
        }

        override fun toString(): String =
            buildString(49) {
                // The capacity of 49 is the exact length: 21 for the prefix, 27 for the class name
                // and 1 for ')'.
                append("GeneratedJsonAdapter(").append("CloudFunctionExceptionModel").append(')')
            }
}
