// Stand-in for firebase-auth's internal start-MFA-enrollment response (zzagj), for tests and
// local runs.
package com.google.android.gms.internal.firebase_auth_api;

public abstract class zzagj {
}
