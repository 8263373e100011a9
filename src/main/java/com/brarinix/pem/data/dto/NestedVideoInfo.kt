/*
 * Wraps a single required room string read from JSON.
 */
package com.brarinix.pem.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NestedVideoInfo(
    val room: String,
)
