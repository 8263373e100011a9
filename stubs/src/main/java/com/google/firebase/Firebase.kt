// Stand-in for the Firebase Android SDK's com.google.firebase.Firebase object, for tests and local
// runs, keeping data in memory. Extension properties (auth, firestore, functions, analytics,
// crashlytics) hang off it in their own packages, as in the real SDK.
package com.google.firebase

object Firebase
