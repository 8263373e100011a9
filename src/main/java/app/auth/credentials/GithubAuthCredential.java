package app.auth.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.z_2;
import com.google.android.gms.internal.firebase_auth_api.zzagt;

import m.p0_2;
import ml.c_2;
import ml.d_2;

/**
 * Github credential.
 */
@d_2.a_2(creator = "GithubAuthCredentialCreator")
public class GithubAuthCredential extends AuthCredential
{

    /**
     * Github token.
     */
    @d_2.c_2(id = 1, getter = "getToken")
    public String token;

    /**
     * The id 1 here has to match the id that writeToParcel writes the token under.
     */
    @d_2.b_2
    public GithubAuthCredential(@d_2.e_2(id = 1) String token)
    {
        super(0);
        // The token goes through z_2.l before it is stored, so every copy and parcel carries the
        // same value.
        this.token = z_2.l(token);
    }

    public static zzagt toExchangeRequest(@NonNull GithubAuthCredential credential, @p0_2 String pendingToken)
    {
        z_2.p(credential);
        // Only the token, the provider and pendingToken are filled in. pendingToken may be null.
        return new zzagt(null, credential.token, credential.getProvider(), null, null, null, pendingToken, null, null);
    }

    @NonNull
    @Override
    public String getProvider()
    {
        // This must stay equal to GithubAuthProvider.PROVIDER_ID.
        return "github.com";
    }

    @NonNull
    @Override
    public String getSignInMethod()
    {
        // This must stay equal to GithubAuthProvider.SIGN_IN_METHOD.
        return "github.com";
    }

    @NonNull
    @Override
    public final AuthCredential copy()
    {
        return new GithubAuthCredential(token);
    }

    @NonNull
    public static final Parcelable.Creator<GithubAuthCredential> CREATOR = new GithubAuthCredentialCreator(0);

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags)
    {
        int start = c_2.f0(out, 20293);
        // Field id 1 must match the constructor's @d_2.e_2 id.
        c_2.Y(out, 1, token, false);
        c_2.g0(out, start);
    }

}
