/*
 * Base for a closed set of user kinds; only email and uid are non-null.
 */
package com.brarinix.login.data.models

sealed class UserInfo(
    val name: String?,
    val email: String,
    val phone: String?,
    val uid: String,
    val pictureURI: String? = null,
)
