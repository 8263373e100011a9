// Stand-in for the Firebase Android SDK's com.google.firebase.auth.GetTokenResult, for tests and
// local runs, keeping data in memory.
package com.google.firebase.auth

/**
 * An ID token and its claims: the standard ones (sub, user_id, email, iat, exp, ...) plus the
 * custom claims set with FirebaseStandIn.setCustomClaims (e.g. "stripeRole"). The token is an
 * unsigned JWT holding the same claims.
 */
class GetTokenResult internal constructor(val token: String?, val claims: Map<String, Any>)
