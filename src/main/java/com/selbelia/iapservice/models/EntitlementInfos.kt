package com.selbelia.iapservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Contains all of the entitlements associated to the user.
 */
class EntitlementInfos(all: Map<String, EntitlementInfo>) :
     Parcelable {

    /**
     * Returns a Map of all entitlements for this user, keyed by the Entitlement ID.
     */
    val all: Map<String, EntitlementInfo>

    /**
     * Returns a Map of the active entitlements for this user, keyed by the Entitlement ID.
     */
    val active: Map<String, EntitlementInfo>

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads a count and then that many key/entry pairs, in the same order writeToParcel writes
     * them. A count of 0 gives the empty range 1..0, which yields an empty map. A null key throws.
     */
    constructor(parcel: Parcel) : this(mutableMapOf<String, EntitlementInfo>().apply {
        for (i in 1..parcel.readInt()) {
            put(parcel.readString()!!, EntitlementInfo.CREATOR.createFromParcel(parcel))
        }
    })

    init {
        this.all = all
        // active is always derived from all when the object is built, and LinkedHashMap keeps the
        // iteration order of all. That is why only all is parcelled.
        active = LinkedHashMap<String, EntitlementInfo>().apply {
            all.entries.forEach { (key, value) ->
                if (value.isActive) {
                    put(key, value)
                }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EntitlementInfos

        if (all != other.all) return false
        if (active != other.active) return false

        return true
    }

    /**
     * Accessing an individual [EntitlementInfo] by entitlement identifier.
     */
    operator fun get(s: String): EntitlementInfo? {
        return all[s]
    }

    override fun hashCode(): Int {
        var result = all.hashCode()
        result = 31 * result + active.hashCode()
        return result
    }

    /**
     * Writes the size first so the reader knows how many pairs follow.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        all.let {
            parcel.writeInt(it.size)
            it.entries.forEach { (key, value) ->
                parcel.writeString(key)
                value.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<EntitlementInfos> {
        override fun createFromParcel(parcel: Parcel): EntitlementInfos {
            return EntitlementInfos(parcel)
        }

        override fun newArray(size: Int): Array<EntitlementInfos?> {
            return arrayOfNulls(size)
        }
    }
}
