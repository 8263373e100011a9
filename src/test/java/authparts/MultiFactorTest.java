/*
 * Covers second factors: it enrolls a phone factor and a TOTP factor on a signed-up user, resolves
 * a later sign-in with the TOTP factor, then unenrolls the phone factor. phoneCredential completes
 * ApplicationIdentityListener with an identity result, which leads to a code being reported
 * through the shared callbacks. The last verification id in sent becomes a PhoneAuthCredential.
 * The sent and failed fields are filled only by those callbacks, so the tests compare their sizes
 * around each listener call. A further test checks that sessions and factor lists put phone
 * factors before TOTP ones whatever the input order.
 */
package authparts;

import static authparts.Parcels.*;
import static org.junit.Assert.*;
import com.google.android.gms.internal.firebase_auth_api.zzagr;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseStandIn;
import com.google.firebase.auth.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import java.util.*;
import app.auth.credentials.*;
import auth.internal.*;

/** J41: phone and TOTP second factors, sessions, factor lists and the sign-in resolver. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MultiFactorTest {
    private final FirebaseAuth auth = FirebaseAuth.getInstance();
    private final List<String> sent = new ArrayList<>();
    private final List<FirebaseException> failed = new ArrayList<>();
    /**
     * Each verification id and each failure is recorded here, so a test can tell which of the two
     * paths the listener took.
     */
    private final PhoneAuthOptions.Callbacks callbacks = new PhoneAuthOptions.Callbacks() {
        @Override public void onCodeSent(String verificationId) { sent.add(verificationId); }
        @Override public void onVerificationFailed(FirebaseException e) { failed.add(e); }
    };

    @Before
    public void reset() {
        FirebaseStandIn.reset();
    }

    private PhoneAuthCredential phoneCredential(String phone, String code) {
        PhoneAuthOptions options = PhoneAuthOptions.newBuilder().setPhoneNumber(phone).setCallbacks(callbacks).build();
        // The listener is handed an already completed task that holds a token, and it reports
        // through the callbacks set in options.
        new ApplicationIdentityListener(auth, options, "app").onComplete(Tasks.forResult(new AppIdentityResult("token", "logger")));
        // done on a finished task only idles the main looper, which lets pending callbacks run
        // before sent is read.
        done(Tasks.forResult(null));
        // The newest id is taken because earlier calls in the same test also add to sent; an empty
        // list would throw here.
        return new PhoneAuthCredential(sent.get(sent.size() - 1), code, null, false, null);
    }

    @Test
    public void phoneAndTotpFactorsEnrollAndResolveASignIn() {
        DefaultFirebaseUser user = signUp("ann@example.com", "secret1");
        MultiFactorManager factors = user.getMultiFactor();
        // FirebaseAuth.SMS_CODE is the code that makes enrollment succeed, whereas the wrong-code
        // test uses 000000 and is refused.
        assertTrue(done(factors.enroll(PhoneMultiFactorGenerator.fromPhoneInfo(phoneCredential("+33612345678", FirebaseAuth.SMS_CODE)), "Phone")).isSuccessful());

        // The TOTP secret is generated from a session of the same user, so that session must be
        // fetched first.
        TotpSecret secret = done(MultiFactorUtils.generateSecret(done(factors.getSession()).getResult())).getResult();
        assertEquals(6, secret.getCodeLength());
        // The URL is an otpauth TOTP URI labelled issuer:account, here App:ann, with the shared
        // key as its secret parameter.
        assertTrue(secret.generateQrCodeUrl("ann", "App").startsWith("otpauth://totp/App:ann?secret=" + secret.getSharedSecretKey()));
        assertTrue(done(factors.enroll(MultiFactorUtils.createAssertion(secret, "123456"), "Totp")).isSuccessful());

        List<MultiFactorInfo> enrolled = factors.getEnrolledFactors();
        // Enrolled factors keep their enrollment order: phone first, TOTP second.
        assertEquals("+33612345678", ((PhoneMultiFactorInfo) enrolled.get(0)).getPhoneNumber());
        String totpUid = ((TotpMultiFactorInfo) enrolled.get(1)).getUid();

        auth.signOut();
        DefaultOAuthCredential first = new DefaultOAuthCredential("oidc.example", "id", null, null, null, null, null);
        // The resolver goes through its own parcel before use. It gets the phone factor and the
        // TOTP factor in separate lists, plus a session built from every enrolled factor with the
        // pending credential string.
        DefaultMultiFactorResolver resolver = roundTrip(new DefaultMultiFactorResolver(Arrays.asList((PhoneMultiFactorInfo) enrolled.get(0)),
                DefaultMultiFactorSession.fromFactorList(enrolled, "pending"), "[DEFAULT]", first, user,
                Arrays.asList((TotpMultiFactorInfo) enrolled.get(1))), DefaultMultiFactorResolver.CREATOR);
        // Resolving with the TOTP factor's uid and a code finishes the sign-in. The result reports
        // the first factor's provider, and the current user is the enrolled user again.
        UserCredentialResult result = done(resolver.enroll(MultiFactorUtils.createAssertionForCode(totpUid, "654321"))).getResult();
        assertEquals("oidc.example", result.getCredential().getProvider());
        assertEquals(user.getUid(), auth.getCurrentUser().getUid());

        assertTrue(done(factors.unenroll(enrolled.get(0))).isSuccessful());
        // Unenrolling the phone factor leaves only the TOTP factor.
        assertEquals(1, factors.getEnrolledFactors().size());
    }

    @Test
    public void wrongCodesAndFatalIdentityErrorsAreRefused() {
        DefaultFirebaseUser user = signUp("ann@example.com", "secret1");
        PhoneAuthCredential wrongCode = phoneCredential("+33612345678", "000000");
        // With a wrong SMS code, enroll fails with a FirebaseAuthException whose code is
        // ERROR_INVALID_VERIFICATION_CODE.
        Exception e = failure(user.getMultiFactor().enroll(PhoneMultiFactorGenerator.fromPhoneInfo(wrongCode), null));
        assertEquals("ERROR_INVALID_VERIFICATION_CODE", ((FirebaseAuthException) e).getErrorCode());
        assertThrows(IllegalArgumentException.class, () -> new PhoneAuthCredential(null, "123456", null, false, null));
        assertThrows(IllegalArgumentException.class, () -> MultiFactorUtils.createAssertionForCode("factor", ""));

        PhoneAuthOptions options = PhoneAuthOptions.newBuilder().setPhoneNumber("+33612345678").setCallbacks(callbacks).build();
        int codes = sent.size();
        // A MissingActivityException from the identity step is passed to onVerificationFailed and
        // no code is sent, so the size of sent is unchanged.
        new ApplicationIdentityListener(auth, options, "app").onComplete(Tasks.forException(new MissingActivityException()));
        done(Tasks.forResult(null));
        assertEquals(codes, sent.size());
        // Index 0 is used because JUnit builds a fresh instance, and so a fresh failed list, for
        // every test.
        assertTrue(failed.get(0) instanceof MissingActivityException);
        // Any other identity failure still sends the code, without a token.
        new ApplicationIdentityListener(auth, options, "app").onComplete(Tasks.forException(new IllegalStateException("no network")));
        done(Tasks.forResult(null));
        assertEquals(codes + 1, sent.size());
    }

    @Test
    public void sessionsAndListsSortFactorsByKind() {
        PhoneMultiFactorInfo phone = new PhoneMultiFactorInfo("p1", "Phone", 1L, "+33600000001");
        TotpMultiFactorInfo totp = new TotpMultiFactorInfo("t1", "Totp", 2L, new zzagr());
        // The input lists TOTP first; fromFactorList splits the factors by kind into a phone list
        // and a TOTP list.
        DefaultMultiFactorSession session = roundTrip(DefaultMultiFactorSession.fromFactorList(Arrays.asList(totp, phone), "pending"),
                DefaultMultiFactorSession.CREATOR);
        assertEquals("p1", session.phoneMultiFactorInfoList.get(0).getUid());
        assertEquals("t1", session.totpMultiFactorInfoList.get(0).getUid());
        assertEquals("pending", session.getPendingCredential());

        // toList returns phone factors before TOTP ones, whatever the input order.
        List<MultiFactorInfo> list = roundTrip(MultiFactorInfoList.fromMultiFactorInfoList(Arrays.asList(totp, phone)), MultiFactorInfoList.CREATOR).toList();
        assertEquals("p1", list.get(0).getUid());
        assertEquals("totp", list.get(1).getFactorId());
        // An empty input yields null, not an empty MultiFactorInfoList.
        assertNull(MultiFactorInfoList.fromMultiFactorInfoList(Collections.<MultiFactorInfo>emptyList()));

        // An empty ID token is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> DefaultMultiFactorSession.fromIdToken("", null));
    }
}
