/*
 * Parcelable value for one entitlement, so it can travel in a Bundle or Intent. Equality and
 * hashCode both use the identifier and the flag.
 */
package com.selbelia.iapservice.models

import android.os.Parcel
import android.os.Parcelable

/** One entitlement of the user, by its id, and whether it is active now. */
class EntitlementInfo(val identifier: String, val isActive: Boolean) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(identifier)
        // The Boolean is stored as the int 1 or 0. createFromParcel reads the fields back in this
        // order and treats any nonzero value as true.
        parcel.writeInt(if (isActive) 1 else 0)
    }

    override fun equals(other: Any?): Boolean =
        other is EntitlementInfo && identifier == other.identifier && isActive == other.isActive

    override fun hashCode(): Int = identifier.hashCode() * 31 + isActive.hashCode()

    companion object CREATOR : Parcelable.Creator<EntitlementInfo> {
        // readString()!! throws if the parcel holds null where the identifier should be.
        override fun createFromParcel(parcel: Parcel): EntitlementInfo =
            EntitlementInfo(parcel.readString()!!, parcel.readInt() != 0)

        override fun newArray(size: Int): Array<EntitlementInfo?> = arrayOfNulls(size)
    }
}
