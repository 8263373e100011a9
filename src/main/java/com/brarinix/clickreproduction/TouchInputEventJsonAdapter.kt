/*
 * Converts TouchInputEvent to and from JSON objects with the keys eventType, widgetXSize,
 * widgetYSize and event. fromJson matches each key against a fixed option list and passes its
 * value to a per-field adapter. A bit mask records which of the three optional keys were seen. If
 * all three were present, fromJson calls the constructor directly; otherwise it calls, through
 * reflection, the constructor that fills in defaults, and caches that constructor in a shared
 * field.
 */
package com.brarinix.clickreproduction

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

public class TouchInputEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TouchInputEvent>() {
    /**
     * The order of the keys sets the indices that selectName returns, and the when branches in
     * fromJson depend on those indices.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("eventType", "widgetXSize",
        "widgetYSize", "event")

    private val eventTypeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "eventType")

    /**
     * This one adapter serves both widgetXSize and widgetYSize.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "widgetXSize")

    private val eventAdapter: JsonAdapter<TouchEvent?> = moshi.adapter(TouchEvent::class.java,
        emptySet(), "event")

    /**
     * The constructor is looked up on first use and then reused; a race between threads only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TouchInputEvent>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("TouchInputEvent").append(')')
    }

    override fun fromJson(reader: JsonReader): TouchInputEvent {
        var eventType: Int? = null
        var widgetXSize: Double? = null
        var widgetYSize: Double? = null
        var event: TouchEvent? = null
        // Every bit starts set, and clearing bit 1, 2 or 3 marks widgetXSize, widgetYSize or event
        // as present, so a bit left set means that parameter keeps its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value replaces the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Won't be null.
                    eventType = eventTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventType",
                        "eventType", reader)
                }
                1 -> {
                    widgetXSize = nullableDoubleAdapter.fromJson(reader)
                    // Will be null if that was the JSON null; will be absent if that property wasn't in
                    // the JSON at all.

                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    widgetYSize = nullableDoubleAdapter.fromJson(reader)
                    // Will be null if that was the JSON null; will be absent if that property wasn't in
                    // the JSON at all.

                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    event = eventAdapter.fromJson(reader)
                    // Will be null if that was the JSON null; will be absent if that property wasn't in
                    // the JSON at all.

                    mask0 = mask0 and 0x8.inv()
                }
            }
        }
        reader.endObject()

        // All optional properties were present: use the primary constructor.
        if (mask0 == 0xfffffff1.toInt()) {
            return TouchInputEvent(
                eventType = eventType ?:
                throw Util.missingProperty("eventType", "eventType", reader),

                widgetXSize = widgetXSize,
                widgetYSize = widgetYSize,
                event = event)
        } else {
            // This constructor takes the four fields, then the Int mask, then a marker; a set mask
            // bit makes Kotlin use that parameter's default.
            val localConstructor = constructorRef ?:
            TouchInputEvent::class.java.getDeclaredConstructor(
                Integer.TYPE,
                java.lang.Double::class.java,
                java.lang.Double::class.java,
                TouchEvent::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // A missing eventType throws here, because that field has no default.
            return localConstructor.newInstance(
                eventType ?:
                throw Util.missingProperty("eventType", "eventType", reader),

                widgetXSize,
                widgetYSize,
                event,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TouchInputEvent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written even when its value is null, and the field adapters decide how a
        // null is output.
        writer.beginObject()
        writer.name("eventType")
        eventTypeAdapter.toJson(writer, value_.eventType)

        writer.name("widgetXSize")
        nullableDoubleAdapter.toJson(writer, value_.widgetXSize)

        writer.name("widgetYSize")
        nullableDoubleAdapter.toJson(writer, value_.widgetYSize)

        writer.name("event")
        eventAdapter.toJson(writer, value_.event)

        writer.endObject()
    }
}
