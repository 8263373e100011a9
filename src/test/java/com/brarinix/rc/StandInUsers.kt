package com.brarinix.rc

import app.settings.PreferencesHolder
import com.amplitude.android.Amplitude
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseStandIn
import org.koin.core.context.GlobalContext
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.functions.FirebaseFunctions
import org.robolectric.shadows.ShadowLooper

/** Users of the Firebase stand-in, made the way the app's server makes them. */
object StandInUsers {
    const val PASSWORD = "secret123"

    /** Signs up through V3_createUser and returns the uid; the user stays signed out. */
    fun create(email: String, firstName: String, lastName: String, phone: String?): String {
        val data = mutableMapOf<String, Any?>(
            "firstName" to firstName, "lastName" to lastName, "password" to PASSWORD,
            "email" to email, "phoneNumber" to (phone ?: "+33600000000"), "newsletter" to true, "package" to "com.brarinix.rc",
        )
        await(FirebaseFunctions.getInstance().getHttpsCallable("V3_createUser").call(data))
        val uid = signIn(email)
        if (phone == null) await(FirebaseFirestore.getInstance().collection("users").document(uid).update("phoneNumber", null))
        FirebaseAuth.getInstance().signOut()
        return uid
    }

    fun signIn(email: String): String =
        await(FirebaseAuth.getInstance().signInWithEmailAndPassword(email, PASSWORD)).user!!.uid

    /** Calls a callable as the signed-in user. */
    fun call(name: String, data: Any?) {
        await(FirebaseFunctions.getInstance().getHttpsCallable(name).call(data))
    }

    fun idle() = ShadowLooper.idleMainLooper()

    /**
     * A clean start for a screen test: empty stand-ins, no onboarding, and analytics opted out so
     * that no event is sent, nor processed after the test ends.
     */
    fun reset(firstLaunch: Boolean = false) {
        FirebaseStandIn.reset()
        PreferencesHolder.preferences.edit().clear().apply { if (!firstLaunch) putBoolean("first_launch", false) }.commit()
        GlobalContext.get().get<Amplitude>().configuration.optOut = true
    }

    /** The stand-in's tasks are finished when returned: their result, or their failure thrown. */
    fun <T> await(task: Task<T>): T {
        check(task.isComplete)
        return task.exception?.let { throw it } ?: task.result
    }
}
