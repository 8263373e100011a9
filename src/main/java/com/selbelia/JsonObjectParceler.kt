/*
 * Lets Parcelize carry a JSONObject through a Parcel by writing its JSON text and parsing that
 * text back on read.
 */
package com.selbelia

import android.os.Parcel
import org.json.JSONObject
import kotlinx.parcelize.Parceler

internal object JsonObjectParceler : Parceler<JSONObject> {
    override fun create(parcel: Parcel): JSONObject {
        return JSONObject(parcel.readString())
    }

    override fun JSONObject.write(parcel: Parcel, flags: Int) {
        // Writes the JSON text that create() parses.
        parcel.writeString(toString())
    }
}
