// Stand-in for the Firebase Android SDK's com.google.firebase.auth.FirebaseAuthException and its
// subclasses FirebaseAuthInvalidUserException, FirebaseAuthInvalidCredentialsException and
// FirebaseAuthUserCollisionException, for tests and local runs, keeping data in memory.
package com.google.firebase.auth

import com.google.firebase.FirebaseException

/** [errorCode] is one of the SDK's codes, e.g. "ERROR_WRONG_PASSWORD". */
open class FirebaseAuthException(val errorCode: String, message: String) : FirebaseException(message)

/** The user does not exist (any more), e.g. "ERROR_USER_NOT_FOUND". */
open class FirebaseAuthInvalidUserException(errorCode: String, message: String) :
  FirebaseAuthException(errorCode, message)

/** A malformed email, a wrong password, a weak password or an unknown credential. */
open class FirebaseAuthInvalidCredentialsException(errorCode: String, message: String) :
  FirebaseAuthException(errorCode, message)

/** The email is already used by another account: "ERROR_EMAIL_ALREADY_IN_USE". */
open class FirebaseAuthUserCollisionException(errorCode: String, message: String) :
  FirebaseAuthException(errorCode, message)
