/*
 * Shows a Google sign-in button that runs One Tap and then signs into Firebase. A click requests a
 * Google ID token from any device account and sends the returned PendingIntent to an
 * activity-result launcher. The launcher callback tracks an analytics event, reads the credential
 * and exchanges its ID token with Firebase Auth. Every failure only logs through Timber, with no
 * message to the user and no result for the caller.
 */
package app.googleauth

import com.amplitude.android.Amplitude
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.extensions.findActivity
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.common.api.ApiException
import com.google.firebase.Firebase
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.auth
import org.koin.compose.koinInject
import timber.log.Timber

@Composable
fun GoogleAuthButton(
	modifier: Modifier = Modifier
) {
	val context = LocalContext.current

	// Lifecycle owner for the Firebase completion listener below.
	val activity = context.findActivity()
	// Resolved from Koin during composition, since the launcher callback is not composable and
	// cannot inject.
	val analytics = koinInject<Amplitude>()
	// Registered during composition and remembered across recompositions; onClick only launches
	// it, and the sign-in result arrives in this callback.
	val launcher = rememberLauncherForActivityResult(
		contract = ActivityResultContracts.StartIntentSenderForResult()
	) { result ->
		try {
			// Tracked for every returned result, cancellations included, before any credential is
			// read.
			analytics.track("Sign In")

			val oneTapClient = Identity.getSignInClient(context)

			// Throws ApiException, caught below, when no credential can be read from the result.
			val googleCredential = oneTapClient.getSignInCredentialFromIntent(result.data)
			val idToken = googleCredential.googleIdToken
			if (idToken != null) {
				// Null access token: only the ID token is exchanged.
				val firebaseCredential = GoogleAuthProvider.getCredential(idToken, null)
				// Bound to the activity so the listener is dropped when it stops.
				Firebase.auth.signInWithCredential(firebaseCredential)
					.addOnCompleteListener(activity) { task ->
						if (task.isSuccessful) {
							Timber.d("signInWithCredential:success")
						} else {
							Timber.w(
								"signInWithCredential:failure",
								task.exception
							)
						}
					}
			} else {
				Timber.d("No ID token!")
			}
		} catch (e: ApiException) {
			Timber.e("Google sign in failed : $e")
		}
	}

	Button(
		onClick = {
			// 1. Prépare le client
			val oneTapClient = Identity.getSignInClient(context)

			val signInRequest = BeginSignInRequest.builder()
				.setGoogleIdTokenRequestOptions(
					BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
						.setSupported(true)
						// Ton ID Client Web ici
						.setServerClientId("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
						.setFilterByAuthorizedAccounts(false)
						.build()
				)
				.build()

			// 2. Lance la requête
			oneTapClient.beginSignIn(signInRequest)
				.addOnCompleteListener { task ->
					if (task.isSuccessful) {
						val result = task.result
						// Wraps the PendingIntent so the launcher above can show the One Tap UI.
						val request = IntentSenderRequest.Builder(result.pendingIntent).build()
						launcher.launch(request)
					} else {
						// Failure stops the flow here; the launcher is never started.
						Timber.d("Erreur Google Auth : ${task.exception}")
					}
				}
		},
		modifier = modifier,
		shape = RoundedCornerShape(8.dp),
		colors = ButtonDefaults.buttonColors(
			containerColor = Color(0xFFEDF0F2),
			contentColor = Color.Black,
		),
		elevation = ButtonDefaults.buttonElevation(defaultElevation = 2.dp),
		contentPadding = PaddingValues(16.dp)
	) {
		Icon(
			painter = painterResource(R.drawable.ic_logo_google),
			contentDescription = "Google Logo"
		)
		Text(
			text = "Continuer avec Google",
			style = TextStyle(
				color = Color(0x8A000000),
				fontSize = 16.sp,
				fontFamily = FontFamily(Font(R.font.italianno_regular))
			),
			modifier = Modifier.padding(start = 16.dp))
	}
}
