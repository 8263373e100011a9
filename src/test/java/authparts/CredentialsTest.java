/*
 * Checks provider credentials end to end: each one is built by its provider's factory, copied
 * through a Parcel with Parcels.roundTrip, and passed to CredentialConverter.convertCredential,
 * whose zzagt request fields are then compared with the inputs. Parcels.roundTrip also fails if
 * the creator leaves written bytes unread. Email credentials get their own test because the
 * converter refuses them, and a third test covers inputs that the factories and the link check
 * turn away.
 */
package authparts;

import static authparts.Parcels.*;
import static org.junit.Assert.*;
import com.google.android.gms.internal.firebase_auth_api.zzagt;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import app.auth.credentials.*;
import auth.internal.*;

/** J39: provider credentials, their parcels and their backend requests. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CredentialsTest {

    @Test
    public void eachProviderCredentialSurvivesItsParcelAndBecomesItsRequest() {
        FacebookAuthCredential facebook = roundTrip(FacebookAuthProvider.getCredential("fb-token"), FacebookAuthCredential.CREATOR);
        // The second argument becomes request.tenantId; the later calls pass null for it.
        zzagt request = CredentialConverter.convertCredential(facebook, "tenant-1");
        assertEquals("fb-token", request.accessToken);
        assertEquals("facebook.com", request.providerId);
        assertEquals("tenant-1", request.tenantId);

        GithubAuthCredential github = roundTrip(GithubAuthProvider.credential("gh-token"), GithubAuthCredential.CREATOR);
        assertEquals("gh-token", CredentialConverter.convertCredential(github, null).accessToken);

        // The second string of a Twitter credential comes back as the request's tokenSecret, not
        // as its access token.
        TwitterAuthCredential twitter = roundTrip(TwitterAuthProvider.newCredential("tw-token", "tw-secret"), TwitterAuthCredential.CREATOR);
        request = CredentialConverter.convertCredential(twitter, null);
        assertEquals("tw-secret", request.tokenSecret);
        assertEquals("twitter.com", request.providerId);

        PlayGamesAuthCredential games = roundTrip(PlayGamesAuthProvider.getCredential("auth-code"), PlayGamesAuthCredential.CREATOR);
        // A Play Games credential carries an auth code rather than a token, so authCode is the
        // request field that is checked.
        assertEquals("auth-code", CredentialConverter.convertCredential(games, null).authCode);

        GoogleAuthCredential google = roundTrip(GoogleAuthProvider.credential("g-id", null), GoogleAuthCredential.CREATOR);
        request = CredentialConverter.convertCredential(google, null);
        assertEquals("g-id", request.idToken);
        assertEquals("google.com", request.providerId);

        // The provider id comes first, the pending token fifth and the nonce last; the fourth slot
        // takes the prebuilt request that the next assertion relies on.
        DefaultOAuthCredential oauth = roundTrip(new DefaultOAuthCredential("apple.com", "id", "access", null, "pending", null, "nonce"), DefaultOAuthCredential.CREATOR);
        request = CredentialConverter.convertCredential(oauth, "t");
        assertEquals("pending", request.pendingToken);
        assertEquals("nonce", request.nonce);
        assertEquals("apple.com", request.providerId);
        // A credential that carries its web sign-in request hands that request on as is.
        assertEquals(request, CredentialConverter.convertCredential(new DefaultOAuthCredential("x.com", null, null, request, null, null, null), null));
    }

    @Test
    public void emailCredentialsKeepPasswordOrLinkAndAreNotVerifyAssertionRequests() {
        AuthCredential password = roundTrip(EmailAuthProvider.getCredential("a@b.co", "secret1"), EmailAuthCredential.CREATOR);
        assertEquals("password", password.getSignInMethod());
        // The sign-in link is URL-encoded inside the outer link parameter; the credential must
        // keep this outer string exactly as given.
        String link = "https://x.page.link/?link=" + android.net.Uri.encode("https://app.example/__/auth?mode=signIn&oobCode=abc");
        EmailAuthCredential byLink = roundTrip(EmailAuthProvider.getCredentialWithLink("a@b.co", link), EmailAuthCredential.CREATOR);
        assertEquals("emailLink", byLink.getSignInMethod());
        assertEquals(link, byLink.signInLink);
        assertNull(byLink.password);
        // Even after a successful round trip, convertCredential throws IllegalArgumentException
        // for an email-link credential instead of building a request.
        assertThrows(IllegalArgumentException.class, () -> CredentialConverter.convertCredential(byLink, null));
    }

    @Test
    public void emptyTokensAndBadLinksAreRefused() {
        // Each factory throws IllegalArgumentException on an empty or null secret; for Twitter an
        // empty secret is enough even when a token is present.
        assertThrows(IllegalArgumentException.class, () -> FacebookAuthProvider.getCredential(""));
        assertThrows(IllegalArgumentException.class, () -> GithubAuthProvider.credential(""));
        assertThrows(IllegalArgumentException.class, () -> TwitterAuthProvider.newCredential("t", ""));
        assertThrows(IllegalArgumentException.class, () -> PlayGamesAuthProvider.getCredential(null));
        assertThrows(IllegalArgumentException.class, () -> EmailAuthProvider.getCredential("a@b.co", ""));
        // This link has an oobCode but its mode is resetPassword, and it is refused, so
        // getCredentialWithLink needs the signIn mode and not only a code.
        assertThrows(IllegalArgumentException.class,
                () -> EmailAuthProvider.getCredentialWithLink("a@b.co", "https://app.example/?mode=resetPassword&oobCode=abc"));
        assertFalse(EmailAuthCredential.isEmailLink("mailto:a@b.co"));
        // Here oobCode comes before mode and the link still counts, while a mailto URI with
        // neither parameter does not.
        assertTrue(EmailAuthCredential.isEmailLink("https://app.example/?oobCode=x&mode=signIn"));
    }
}
