/*
 * Signs users in, creates accounts and requests password resets with Firebase, turning each
 * outcome into a Result that carries a French message for the user. Login and signup both end by
 * updating the user's FCM token through UserRepository and logging an analytics event. Signup
 * calls a Cloud Function that creates the account, then signs in with the same credentials. If any
 * signup step throws, the signed-in account is deleted and signed out, and the function's error
 * code is mapped through errorMessages.
 */
package app.subscription

import android.content.Context
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.brarinix.login.data.models.CloudFunctionExceptionModel
import com.brarinix.login.data.models.CreateUserV3Dto
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.FirebaseNetworkException
import kotlinx.coroutines.tasks.await
import org.json.JSONObject
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.FirebaseFunctionsException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.squareup.moshi.Moshi
import timber.log.Timber
import auth.model.Result

class LoginRepository(
    private val functions: FirebaseFunctions,
    private val moshi: Moshi,
    private val auth: FirebaseAuth,
    private val userRepository: UserRepository,
    private val context: Context,
) {
    suspend fun login(
        email: String,
        password: String,
    ): Result<AuthResult> = try {
        // await suspends until the Firebase task finishes and rethrows its failure, so any sign-in
        // error lands in the catch below.
        val authResult = auth.signInWithEmailAndPassword(email, password).await()
        // Runs only after a successful sign-in; if this throws, the whole call also becomes an
        // Error.
        userRepository.updateFcmToken(authResult.user)
        FirebaseAnalytics.getInstance(context).logEvent("login", null)
        Result.Success(authResult)
    } catch (e: Throwable) {
        // Network failures and a wrong email or password get fixed messages; any other exception
        // falls back to its own message, or a generic one if it has none. The exception is logged
        // in every case.
        Result.Error(
            when (e) {
                is FirebaseNetworkException -> {
                    "Problème de réseau, veuillez vérifier votre connexion internet ou réessayer plus tard."
                }

                is FirebaseAuthInvalidUserException, is FirebaseAuthInvalidCredentialsException -> {
                    "L'email ou le mot de passe est incorrect."
                }

                else -> {
                    e.message ?: "Problème inconnu"
                }
            }
                .also {
                    Timber.e(e)
                },
        )
    }

    fun sendPasswordResetEmail(
        email: String,
    ) {

        // Returns right away without waiting for the task; the listener logs only on success, and
        // the caller gets no result either way.
        auth.sendPasswordResetEmail(email).addOnCompleteListener {
            if (it.isSuccessful) {

                Timber.d("Email sent.")

            }
        }
    }

    suspend fun signup(
        email: String,
        password: String,
        firstName: String,
        lastName: String,
        phone: String,
        newsletter: Boolean = true,
    ): Result<AuthResult> {
        // Any exception from building the payload, the callable, the sign-in or the token update
        // is handled by getOrElse below.
        return runCatching {
            val userDto = CreateUserV3Dto(
                firstName = firstName,
                lastName = lastName,
                email = email,
                phoneNumber = phone,
                password = password,
                newsletter = newsletter,
                packageName = context.packageName,
            )

            // Moshi writes the DTO as a JSON string and JSONObject parses it back, because the
            // callable takes org.json data.
            val userJson = JSONObject(moshi.adapter(CreateUserV3Dto::class.java).toJson(userDto))
            // The block's value is its last expression, the sign-in result. Sign-in must come
            // after account creation so that currentUser is set for the token update.
            val authResult = withContext(Dispatchers.IO) {
                functions
                    .getHttpsCallable(CREATE_USER_FUNCTION)
                    .call(
                        userJson,
                    ).await().data as? String
                FirebaseAnalytics.getInstance(context).logEvent("sign_up", null)
                auth.signInWithEmailAndPassword(email, password).await()
            }
            userRepository.updateFcmToken(auth.currentUser)
            Timber.d("Updating the user fcm token")
            Result.Success(authResult)
        }.getOrElse { throwable ->
            try {
                // Roll back the partially created account before reporting the error
                auth.currentUser?.let { user ->
                    Timber.w("A user was created with the id ${user.uid}, delete him and signing him out")
                    // Deletes whoever is signed in when the failure happens, so a failed token
                    // update after sign-in also removes the new account.
                    user.delete().await()
                    auth.signOut()
                }
                Timber.e(throwable, "An error occurred while signing user")
                val adapter = moshi.adapter(CloudFunctionExceptionModel::class.java)
                // If the failure is not a FirebaseFunctionsException, this cast throws and the
                // catch below returns the generic message.
                val exception = throwable as FirebaseFunctionsException
                // The error details are parsed as CloudFunctionExceptionModel. With no code,
                // "unknow" is used; it is not in errorMessages, so the generic message is
                // returned.
                val code = adapter
                    .fromJson(exception.details.toString())
                    ?.code
                    ?: "unknow"
                Result.Error(errorMessages[code] ?: "Une erreur est survenue")
            } catch (e: Exception) {
                Timber.e(e)
                Result.Error("Une erreur est survenue")
            }
        }
    }

    companion object {

        /**
         * Keys are the error codes that signup reads from the Cloud Function's error details.
         */
        val errorMessages = mapOf(
            "auth/email-already-exists" to "L'email est déjà inscrit",
            "auth/invalid-display-name" to "Le nom doit être renseigné",
            "auth/invalid-email" to "L'email n'est pas valide",
            "auth/invalid-password" to "Le mot de passe n'est pas assez compliqué",
            "auth/invalid-phone-number" to "Le numéro de téléphone n'est pas correct",
            "auth/phone-number-already-exists" to "Le numéro de téléphone est déjà inscrit",
        )

        const val CREATE_USER_FUNCTION = "V3_createUser"
    }
}
