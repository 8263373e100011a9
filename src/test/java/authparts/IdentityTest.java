/*
 * Exercises the identity request and result types and the sign-in, save and phone-hint clients
 * under Robolectric. Builders and CREATORs are checked by round-tripping each value through
 * Parcels.roundTrip and comparing with equals, and builders that lack required input must throw.
 * The client tests run tasks on the paused main looper through Parcels.done and failure. They take
 * the Intent saved inside each returned PendingIntent with shadowOf and feed it back to the same
 * client. FirebaseStandIn is reset before every test, because the Google sign-in test depends on
 * starting with no Google account.
 */
package authparts;

import static authparts.Parcels.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.Manifest;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.identity.SignInPassword;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredential;
import com.google.firebase.FirebaseStandIn;
import com.google.firebase.auth.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import java.util.*;
import auth.identity.*;

/** J42: identity requests and results through their builders and creators, and the clients. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IdentityTest {
    /**
     * The Robolectric application serves both as the Context for the clients and as the owner of
     * the PendingIntents built here.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // The Google sign-in test expects beginSignIn to fail until it adds an account itself, so
        // each test must start from this reset.
        FirebaseStandIn.reset();
    }

    @Test
    public void requestsAndResultsSurviveTheirParcels() {
        SignInIntentRequest request = SignInIntentRequest.newBuilder().setServerClientId("client").setNonce("n")
                .setSessionId("s1").setTheme(2).build();
        SignInIntentRequest read = roundTrip(request, SignInIntentRequest.CREATOR);
        assertEquals(request, read);
        // toBuilder copies the fields of the request that was read back, so building again keeps
        // the session id.
        assertEquals("s1", SignInIntentRequest.toBuilder(read).build().sessionId);

        SavePasswordRequest save = SavePasswordRequest.newBuilder().setSignInPassword(new SignInPassword("ann", "pw"))
                .setSessionId("s2").setTheme(1).build();
        assertEquals(save, roundTrip(save, SavePasswordRequest.CREATOR));
        // A request constructed with 0 equals the builder's default, which ties 0 to what
        // newBuilder().build() produces.
        assertEquals(PhoneNumberHintRequest.newBuilder().build(), roundTrip(new PhoneNumberHintRequest(0), PhoneNumberHintRequest.CREATOR));

        SignInCredential credential = new SignInCredential("ann@gmail.com", "Ann Lee", "Ann", "Lee", Uri.parse("https://img.example/a"),
                null, "id-token", null, new PublicKeyCredential("key", "public-key", new byte[] {1, 2}));
        assertEquals(credential, roundTrip(credential, SignInCredential.CREATOR));

        PendingIntent intent = PendingIntent.getActivity(context, 0, new Intent("x"), PendingIntent.FLAG_IMMUTABLE);
        // The PendingIntent must come back equal to the one written.
        assertEquals(intent, roundTrip(new SavePasswordResult(intent), SavePasswordResult.CREATOR).getPendingIntent());
        // A null PendingIntent is accepted and reads back as hasPendingIntent false.
        assertFalse(roundTrip(new SaveAccountLinkingTokenResult(null), SaveAccountLinkingTokenResult.CREATOR).hasPendingIntent());
        AuthorizationResult authorization = roundTrip(new AuthorizationResult("code", "access", "id", Arrays.asList("email"),
                new GoogleSignInAccount("1", "ann@gmail.com", "Ann", "id"), intent), AuthorizationResult.CREATOR);
        assertEquals("id", authorization.getIdToken());
        // After the parcel, toGoogleSignInAccount still yields the email that was given in the
        // GoogleSignInAccount constructor.
        assertEquals("ann@gmail.com", authorization.toGoogleSignInAccount().getEmail());

        assertTrue(roundTrip(new BeginSignInRequest.PasswordRequestOptions(true), BeginSignInRequest.PasswordRequestOptions.CREATOR).isSupported());
        assertEquals("rp.example", roundTrip(new BeginSignInRequest.PasskeysRequestOptions(true, new byte[] {7}, "rp.example"),
                BeginSignInRequest.PasskeysRequestOptions.CREATOR).getRpId());
    }

    @Test
    public void missingRequiredFieldsAreRefused() {
        // A builder given nothing fails at build time with NullPointerException rather than
        // IllegalArgumentException.
        assertThrows(NullPointerException.class, () -> SignInIntentRequest.newBuilder().build());
        assertThrows(NullPointerException.class, () -> SavePasswordRequest.newBuilder().build());
        // An empty id, and a name made only of spaces, are refused by the constructors themselves
        // with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new SignInCredential("", null, null, null, null, null, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> new SignInPassword(" ", "pw"));
    }

    @Test
    public void googleSignInHandsBackAGoogleAccountTheAuthStandInKnows() throws Exception {
        SignInClient client = Identity.getSignInClient(context);
        BeginSignInRequest request = BeginSignInRequest.builder().setGoogleIdTokenRequestOptions(
                BeginSignInRequest.GoogleIdTokenRequestOptions.builder().setSupported(true).setServerClientId("client").build()).build();
        // FirebaseStandIn knows no Google account yet, so the task fails with an ApiException.
        assertTrue(failure(client.beginSignIn(request)) instanceof ApiException);

        FirebaseStandIn.addGoogleAccount("google-id-token", "ann@gmail.com", "Ann", "Lee");
        // The Intent saved in the result's PendingIntent is passed to
        // getSignInCredentialFromIntent as if it were the activity's result data.
        Intent data = shadowOf(done(client.beginSignIn(request)).getResult().getPendingIntent()).getSavedIntent();
        SignInCredential credential = client.getSignInCredentialFromIntent(data);
        assertEquals("google-id-token", credential.getGoogleIdToken());
        assertEquals("ann@gmail.com", credential.getId());
        // FirebaseAuth accepts the returned ID token, which links the identity client's result to
        // a working auth sign-in.
        assertTrue(done(FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(credential.getGoogleIdToken(), null))).isSuccessful());
        // An Intent with no sign-in data makes the call throw ApiException directly instead of
        // failing a task.
        assertThrows(ApiException.class, () -> client.getSignInCredentialFromIntent(new Intent()));
    }

    @Test
    public void saveAndPhoneHintClientsAnswerThroughTheirIntents() throws Exception {
        SavePasswordRequest save = SavePasswordRequest.newBuilder().setSignInPassword(new SignInPassword("ann", "pw")).build();
        // The test checks only that a PendingIntent is returned; the saved password is never read
        // back.
        assertNotNull(done(CredentialClients.getSaveClientFromContext(context).savePassword(save)).getResult().getPendingIntent());

        PhoneHintClient hints = CredentialClients.getPhoneHintClientFromContext(context);
        // Without the phone-state permissions the hint request fails with ApiException, so the
        // grants below must come before the second request.
        assertTrue(failure(hints.getPhoneNumberHintIntent(new PhoneNumberHintRequest(0))) instanceof ApiException);
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
        shadowOf(context.getSystemService(TelephonyManager.class)).setLine1Number("+33612345678");
        PendingIntent picker = done(hints.getPhoneNumberHintIntent(new PhoneNumberHintRequest(0))).getResult();
        // The number set on the shadow TelephonyManager comes back out of the picker's saved
        // Intent.
        assertEquals("+33612345678", hints.getPhoneNumberFromIntent(shadowOf(picker).getSavedIntent()));
    }
}
