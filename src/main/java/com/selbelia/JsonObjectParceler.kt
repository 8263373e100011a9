package com.selbelia

import android.os.Parcel
import org.json.JSONObject
import kotlinx.parcelize.Parceler

internal object JsonObjectParceler : Parceler<JSONObject> {
    override fun create(parcel: Parcel): JSONObject {
        // Parses the text that write() stored.
        return JSONObject(parcel.readString())
    }

    override fun JSONObject.write(parcel: Parcel, flags: Int) {
        val jsonObjectClass = JSONObject::class.java
        // Reads a declared field named jsonObject through reflection, and throws
        // NoSuchFieldException if it is absent.
        val jsonObjectField = jsonObjectClass.getDeclaredField("jsonObject")
        jsonObjectField.isAccessible = true
        parcel.writeString(jsonObjectField[this].toString())
    }
}
