/*
 * Holds an email with either a password, or a sign-in link plus cached state, along with a linking
 * flag. getSignInMethod picks the password or link method from whether a password is present.
 * isEmailLink tests a URL string for the sign-in link shape. writeToParcel stores the five fields
 * as ids 1 to 5 for EmailAuthCredentialCreator.
 */
package app.auth.credentials;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * An email credential: with a password, or with a sign-in link (then the sign-in method is
 * "emailLink"). Read back by EmailAuthCredentialCreator.
 */
public final class EmailAuthCredential extends AuthCredential {
    public static final Parcelable.Creator<EmailAuthCredential> CREATOR = new EmailAuthCredentialCreator();

    public final String email;
    @Nullable public final String password;
    @Nullable public final String signInLink;
    @Nullable public final String cachedState;
    public final boolean isForLinking;

    public EmailAuthCredential(String email, @Nullable String password) {
        // The two-argument form is the password case: no link, no cached state, and not for
        // linking.
        this(email, password, null, null, false);
    }

    public EmailAuthCredential(String email, @Nullable String password, @Nullable String signInLink,
                               @Nullable String cachedState, boolean isForLinking) {
        super(0);
        this.email = email;
        this.password = password;
        this.signInLink = signInLink;
        this.cachedState = cachedState;
        this.isForLinking = isForLinking;
    }

    /** True for a link whose query (or nested "link" / "deep_link_id" URL) has mode=signIn and an oobCode. */
    public static boolean isEmailLink(@Nullable String link) {
        // Null or empty input returns false before any parsing.
        if (TextUtils.isEmpty(link)) return false;
        Uri uri = Uri.parse(link);
        // getQueryParameter throws on an opaque URI such as a mailto: string, so those are
        // rejected before any query is read.
        if (!uri.isHierarchical()) return false;
        for (String key : new String[] {"link", "deep_link_id"}) {
            String inner = uri.getQueryParameter(key);
            // The decoded value of link or deep_link_id is checked recursively. For
            // x?link=<inner>, a matching inner URL makes the whole link match, at any depth of
            // nesting.
            if (inner != null && isEmailLink(inner)) return true;
        }
        // Both conditions must hold, and the match on mode is case-sensitive. mode=signIn with an
        // empty oobCode gives false, and so does mode=signin with a code.
        return "signIn".equals(uri.getQueryParameter("mode")) && !TextUtils.isEmpty(uri.getQueryParameter("oobCode"));
    }

    @NonNull @Override public String getProvider() { return EmailAuthProvider.PROVIDER_ID; }

    @NonNull
    @Override
    public String getSignInMethod() {
        // An empty password counts as absent, so a credential built with "" as its password
        // reports the link method.
        return TextUtils.isEmpty(password) ? EmailAuthProvider.EMAIL_LINK_SIGN_IN_METHOD : EmailAuthProvider.PASSWORD_SIGN_IN_METHOD;
    }

    @NonNull
    @Override
    public AuthCredential copy() {
        return new EmailAuthCredential(email, password, signInLink, cachedState, isForLinking);
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, email, false);
        SafeParcelWriter.writeString(dest, 2, password, false);
        SafeParcelWriter.writeString(dest, 3, signInLink, false);
        SafeParcelWriter.writeString(dest, 4, cachedState, false);
        // The boolean is always written, so id 5 is present in every parcel this method produces.
        SafeParcelWriter.writeBoolean(dest, 5, isForLinking);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
