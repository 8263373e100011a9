// Stand-in for the Firebase Android SDK's com.google.firebase.FirebaseNetworkException, for tests
// and local runs, keeping data in memory. Nothing in the stand-ins goes over a network, so only a
// test throws it.
package com.google.firebase

open class FirebaseNetworkException(message: String) : FirebaseException(message)
