/*
 * Holds an error's code and message as nullable strings for Moshi.
 */
package com.brarinix.login.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CloudFunctionExceptionModel(
    val code: String?,
    val message: String?
)
