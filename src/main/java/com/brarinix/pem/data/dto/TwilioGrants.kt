/*
 * Pairs a required identity string with required nested room info.
 */
package com.brarinix.pem.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class TwilioGrants(
    val identity: String,
    val video: NestedVideoInfo,
)
