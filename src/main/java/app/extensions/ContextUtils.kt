/*
 * Context helpers that build a call intent, look up a phone number in the contacts provider, check
 * installed packages and permissions, and show toasts. The resource-id toast variants resolve the
 * string and pass it to the String versions.
 */
package app.extensions

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.ContactsContract.PhoneLookup
import android.widget.Toast
import androidx.core.content.ContextCompat
import auth.model.ContactModel
import auth.model.PhoneNumberModel

/**
 * This only builds the ACTION_CALL intent from the raw number; the caller must start it.
 */
fun Context.createDialIntent(number: String) = Intent(Intent.ACTION_CALL, Uri.parse("tel:$number"))

@SuppressLint("Range")
fun Context.getContactInfo(num: String?): ContactModel {
    // Null or blank input returns a bare ContactModel with no phone number map set.
    if (num.isNullOrBlank()) {
        return ContactModel()
    }

    val lookupUri = Uri.withAppendedPath(
        PhoneLookup.CONTENT_FILTER_URI, Uri.encode(num)
    )
    val contactInfo = ContactModel()
    val cursor = contentResolver.query(
        lookupUri, arrayOf(
            PhoneLookup.DISPLAY_NAME,
            PhoneLookup.PHOTO_URI
        ), null, null, null
    )

    // A null cursor leaves the name and photo unset, but the number is still stored below.
    cursor?.let {
        if (it.moveToFirst()) {
            it.getString(it.getColumnIndex(PhoneLookup.DISPLAY_NAME))?.let { name ->
                contactInfo.name = name
            }
            it.getString(it.getColumnIndex(PhoneLookup.PHOTO_URI))?.let { photo ->
                contactInfo.photoUri = photo
            }
        } else {
            // When no contact matches, the raw number becomes the display name.
            contactInfo.name = num
        }
        it.close()
    }
    // The number is stored under key "1".
    contactInfo.phoneNumber = linkedMapOf("1" to PhoneNumberModel(value = num))
    return contactInfo
}

fun Context.isPackageInstalled(packageName: String): Boolean {
    return try {
        packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

/**
 * An empty array yields true, since all() holds when there are no elements.
 */
fun Context.hasPermissions(permissions: Array<String>): Boolean = permissions.all {
    ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
}

fun Context.showLongToastRes(message: Int) {
    showLongToast(getString(message))
}

fun Context.showLongToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}

fun Context.showShortToastRes(message: Int) {
    showShortToast(getString(message))
}

fun Context.showShortToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
