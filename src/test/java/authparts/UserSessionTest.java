/*
 * Tests the app's own user object against FirebaseStandIn accounts: password, email and profile
 * changes, reload, token claims and delete. It also checks that a DefaultFirebaseUser keeps its
 * state across a parcel and reads its tenant and sign-in provider from the access-token JWT. The
 * remaining tests cover how UserProfileChangeRequest keeps the last value of each setter and how
 * the continuations and listeners map error codes. They also check that UserTokenProvider follows
 * sign-in changes only between start and stop, and that a CustomFirebaseAuth serves only its own
 * FirebaseApp.
 */
package authparts;

import static authparts.Parcels.*;
import static org.junit.Assert.*;
import android.net.Uri;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzafn;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.FirebaseStandIn;
import com.google.firebase.auth.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import java.util.*;
import java.util.concurrent.*;
import app.auth.User;
import app.auth.UserTokenProvider;
import app.auth.credentials.*;
import auth.internal.*;

/** J40: the copy's user object, its account operations, profile requests and error plumbing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserSessionTest {
    /**
     * signUp signs in through this default instance, so getCurrentUser reflects each account
     * change made here.
     */
    private final FirebaseAuth auth = FirebaseAuth.getInstance();

    @Before
    public void reset() {
        FirebaseStandIn.reset();
    }

    @Test
    public void userOperationsChangeTheStandInAccount() {
        DefaultFirebaseUser user = signUp("ann@example.com", "secret1");
        assertTrue(done(user.updatePassword("secret2")).isSuccessful());
        // Once updatePassword succeeds, the old password no longer signs in.
        assertFalse(done(auth.signInWithEmailAndPassword("ann@example.com", "secret1")).isSuccessful());
        assertTrue(done(auth.signInWithEmailAndPassword("ann@example.com", "secret2")).isSuccessful());

        assertTrue(done(user.updateEmail("ann.lee@example.com")).isSuccessful());
        UserProfileChangeRequest profile = new UserProfileChangeRequest.Builder()
                .setDisplayName("Ann").setPhotoUri(Uri.parse("https://img.example/ann.png")).build();
        assertTrue(done(user.updateUserInfo(profile)).isSuccessful());
        // The profile change is visible on the auth's current user, not just on the local object.
        assertEquals("Ann", auth.getCurrentUser().getDisplayName());

        assertTrue(done(user.reload()).isSuccessful());
        assertEquals("Ann", user.getDisplayName());
        assertEquals(Arrays.asList("password"), user.getProviders());
        assertFalse(user.isAnonymous());
        // The user_id claim of the freshly forced token equals the uid, which ties the token to
        // this account.
        assertEquals(user.getUid(), done(user.getToken(true)).getResult().getClaims().get("user_id"));

        assertTrue(done(user.delete()).isSuccessful());
        assertNull(auth.getCurrentUser());
        // After delete, reload fails with ERROR_USER_NOT_FOUND instead of restoring the user.
        assertEquals("ERROR_USER_NOT_FOUND", ((FirebaseAuthException) failure(user.reload())).getErrorCode());
    }

    @Test
    public void defaultUserKeepsItsStateAcrossAParcelAndReadsItsToken() {
        // Parcels.jwt builds an unsigned token; the tenant and the sign-in provider sit in its
        // nested firebase claim.
        String token = jwt("{\"user_id\":\"u1\",\"firebase\":{\"sign_in_provider\":\"password\",\"tenant\":\"t-9\"}}");
        DefaultFirebaseUser user = new DefaultFirebaseUser(FirebaseApp.getInstance(), Arrays.asList(
                new ProviderUserInfo("u1", "firebase", "a@b.co", "https://img.example/a.png", "Ann", "+33600000000", true, null)));
        user.setTokenResponse(new zzafn("refresh-1", token, 3600, System.currentTimeMillis()));
        // The second argument is the creation time; getCreationTimestamp on the copy returns 10.
        user.setMetadata(new DefaultUserMetadata(20L, 10L));
        user.setMultiFactorInfos(Arrays.asList(new PhoneMultiFactorInfo("f1", "Phone", 5L, "+33611111111")));

        DefaultFirebaseUser copy = roundTrip(user, DefaultFirebaseUser.CREATOR);
        assertEquals("u1", copy.getUid());
        assertEquals("Ann", copy.getDisplayName());
        assertTrue(copy.isEmailVerified());
        assertEquals(10L, copy.getMetadata().getCreationTimestamp());
        assertEquals("f1", copy.getMultiFactorInfoList().get(0).getUid());
        assertEquals("refresh-1", copy.getRefreshTokenValue());
        assertEquals(token, copy.getAccessTokenValue());
        assertEquals("t-9", copy.getTenantId());
        // The copy reports anonymous here, while the same provider data with a custom sign-in
        // provider in the token reports false, so the token's provider changes the answer.
        assertTrue(copy.isAnonymous());

        DefaultFirebaseUser custom = new DefaultFirebaseUser(FirebaseApp.getInstance(), user.getProviderData());
        custom.setTokenResponse(new zzafn("r", jwt("{\"firebase\":{\"sign_in_provider\":\"custom\"}}"), 3600, 0));
        assertFalse(custom.isAnonymous());
        // With no tenant in the firebase claim, getTenantId returns null.
        assertNull(custom.getTenantId());
    }

    @Test
    public void profileRequestTakesTheLastCallOfEachSetter() {
        // Each setter is called twice and the last call wins: null then a name keeps the name with
        // no removal, while a URI then null marks the photo for removal.
        UserProfileChangeRequest request = roundTrip(new UserProfileChangeRequest.Builder()
                .setDisplayName(null).setDisplayName("Ann")
                .setPhotoUri(Uri.parse("https://img.example/a.png")).setPhotoUri(null).build(), UserProfileChangeRequest.CREATOR);
        assertEquals("Ann", request.getDisplayName());
        assertFalse(request.shouldRemoveDisplayName());
        assertTrue(request.shouldRemovePhotoUri());
        assertNull(request.getPhotoUri());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void continuationsAndListenersMapTheirErrorCodes() {
        Task<Object> signedOutOk = Tasks.forException(new ProviderAuthException("ERROR_INTERNAL_SUCCESS_SIGN_OUT", "m"));
        // Only ERROR_INTERNAL_SUCCESS_SIGN_OUT is turned into success; ERROR_USER_DISABLED passes
        // through as the very same exception object.
        assertTrue(done(signedOutOk.continueWithTask(new SignOutSuppressContinuation())).isSuccessful());
        Task<Object> disabled = Tasks.forException(new ProviderAuthException("ERROR_USER_DISABLED", "m"));
        assertSame(disabled.getException(), failure(disabled.continueWithTask(new SignOutSuppressContinuation())));

        // An exception of a different kind is wrapped as an AuthException with identifier
        // INTERNAL_ERROR and keeps its message.
        Exception e = failure(Tasks.forException(new IllegalStateException("boom")).continueWithTask(new InternalErrorContinuation()));
        assertEquals("INTERNAL_ERROR", ((AuthException) e).getIdentifier());
        assertEquals("boom", e.getMessage());

        DefaultFirebaseUser user = signUp("ann@example.com", "secret1");
        // Status 17020 given to AuthResultCallback keeps the user signed in, whereas 17011 given
        // to UserSignOutListener signs them out.
        new AuthResultCallback(auth).onVerificationError(new Status(17020));
        assertNotNull(auth.getCurrentUser());
        new UserSignOutListener(auth, user).onFailure(new Status(17011));
        assertNull(auth.getCurrentUser());

        // The third constructor argument is what getRecaptchaEnterpriseToken returns.
        assertEquals("ent", new AttestationResult("v2", "pi", "ent").getRecaptchaEnterpriseToken());
    }

    @Test
    public void tokenSourceFollowsTheSignedInUser() {
        UserTokenProvider proxy = new UserTokenProvider(auth);
        List<User> seen = new ArrayList<>();
        proxy.start();
        proxy.addListener(seen::add);
        // A listener added after start is called at once with the current user, which is ANONYMOUS
        // while nobody is signed in.
        assertEquals(User.ANONYMOUS, seen.get(0));
        // With nobody signed in, fetchToken yields null.
        assertNull(done(proxy.fetchToken()).getResult());

        DefaultFirebaseUser user = signUp("ann@example.com", "secret1");
        // Idling the main looper lets the sign-in change reach the listener before the last
        // element of seen is read.
        done(Tasks.forResult(null));
        assertEquals(new User(user.getUid()), seen.get(seen.size() - 1));
        // The fetched token is a JWT whose user_id claim matches the current user's uid.
        assertEquals(auth.getCurrentUser().getUid(), Parcels.jwtClaim(done(proxy.fetchToken()).getResult(), "user_id"));

        proxy.stop();
        int count = seen.size();
        auth.signOut();
        done(Tasks.forResult(null));
        // After stop, a sign-out adds nothing to seen.
        assertEquals(count, seen.size());
    }

    @Test
    public void customAuthServesItsOwnApp() {
        // nanoTime gives each run a fresh app name, so initializeApp never meets a name that is
        // already taken.
        FirebaseApp other = FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), new FirebaseOptions.Builder().build(), "other-" + System.nanoTime());
        Executor direct = Runnable::run;
        ScheduledExecutorService scheduled = Executors.newSingleThreadScheduledExecutor();
        // Every plain executor runs tasks inline on the calling thread, and both suppliers return
        // null.
        CustomFirebaseAuth custom = new CustomFirebaseAuth(other, () -> null, () -> null, direct, direct, direct, scheduled, direct);
        scheduled.shutdown();
        // Constructing CustomFirebaseAuth makes it the instance FirebaseAuth.getInstance returns
        // for that app.
        assertSame(custom, FirebaseAuth.getInstance(other));
        assertTrue(done(custom.createUserWithEmailAndPassword("bob@example.com", "secret1")).isSuccessful());
        // Creating a user on the other app leaves the default app's auth signed out.
        assertNull(auth.getCurrentUser());
    }
}
