// Stand-in for the Firebase Android SDK's com.google.firebase.auth.PhoneAuthOptions, for tests and
// local runs, reduced to the phone number and the callbacks that hear whether the SMS code was sent.
// No SMS is sent: every code sent by the stand-in is FirebaseAuth.SMS_CODE.
package com.google.firebase.auth

import com.google.firebase.FirebaseException

class PhoneAuthOptions private constructor(val phoneNumber: String, val callbacks: Callbacks) {

  /** Told the verification id of a sent code, or why the verification failed. */
  abstract class Callbacks {
    abstract fun onCodeSent(verificationId: String)

    abstract fun onVerificationFailed(e: FirebaseException)
  }

  class Builder {
    private var phoneNumber: String? = null
    private var callbacks: Callbacks? = null

    fun setPhoneNumber(phoneNumber: String): Builder = apply { this.phoneNumber = phoneNumber }

    fun setCallbacks(callbacks: Callbacks): Builder = apply { this.callbacks = callbacks }

    fun build(): PhoneAuthOptions =
      PhoneAuthOptions(
        requireNotNull(phoneNumber) { "You must specify a phone number." },
        requireNotNull(callbacks) { "You must specify callbacks on your PhoneAuthOptions." },
      )
  }

  companion object {
    @JvmStatic fun newBuilder(): Builder = Builder()
  }
}
