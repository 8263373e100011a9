// Stand-in for the Firebase Android SDK's
// com.google.firebase.appcheck.interop.InteropAppCheckTokenProvider, for tests and local runs. App
// Check is not part of the stand-ins, so it declares nothing.
package com.google.firebase.appcheck.interop;

public interface InteropAppCheckTokenProvider {
}
