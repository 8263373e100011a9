/*
 * Holds one touch input record that Moshi reads from and writes to JSON.
 */
package com.brarinix.clickreproduction

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TouchInputEvent(
    val eventType: Int,
    val widgetXSize: Double? = null,
    val widgetYSize: Double? = null,
    val event: TouchEvent? = null
)
