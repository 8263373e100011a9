/*
 * Parcelable user summary of uid, name and an optional picture path, written and read field by
 * field in the same order.
 */
package auth.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SimpleUser(
    val uid: String,
    val name: String,
    val profilePicturePath: String?
) : Parcelable {

    /**
     * The write order must match the read order in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(name)
        parcel.writeString(profilePicturePath)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SimpleUser> {
            // Reads uid and name with !!, so a null written for either of them throws here.
            override fun createFromParcel(parcel: Parcel) = SimpleUser(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )
            override fun newArray(size: Int) = arrayOfNulls<SimpleUser>(size)
        }
    }
}
