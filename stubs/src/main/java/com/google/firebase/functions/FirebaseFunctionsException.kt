// Stand-in for the Firebase Android SDK's com.google.firebase.functions.FirebaseFunctionsException,
// for tests and local runs, keeping data in memory.
package com.google.firebase.functions

import com.google.firebase.FirebaseException

class FirebaseFunctionsException
@JvmOverloads
constructor(
  message: String,
  val code: Code,
  /** The "details" of the error reply, as the callable gave it. */
  val details: Any?,
  cause: Throwable? = null,
) : FirebaseException(message, cause) {

  /** The status codes a callable can fail with. */
  enum class Code {
    OK,
    CANCELLED,
    UNKNOWN,
    INVALID_ARGUMENT,
    DEADLINE_EXCEEDED,
    NOT_FOUND,
    ALREADY_EXISTS,
    PERMISSION_DENIED,
    RESOURCE_EXHAUSTED,
    FAILED_PRECONDITION,
    ABORTED,
    OUT_OF_RANGE,
    UNIMPLEMENTED,
    INTERNAL,
    UNAVAILABLE,
    DATA_LOSS,
    UNAUTHENTICATED,
  }
}
