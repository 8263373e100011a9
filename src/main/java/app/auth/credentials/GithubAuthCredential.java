/*
 * Parcelable credential holding one Github token, with provider and sign-in method both fixed to
 * "github.com". New instances come from the annotated constructor, which copy reuses.
 * writeToParcel emits the token as field 1 between SafeParcelWriter header calls.
 * toExchangeRequest turns a credential into a zzagt carrying the token, the provider id and an
 * optional pending token, with the other arguments null.
 */
package app.auth.credentials;

import androidx.annotation.Nullable;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.firebase_auth_api.zzagt;

/**
 * Github credential.
 */
@SafeParcelable.Class(creator = "GithubAuthCredentialCreator")
public class GithubAuthCredential extends AuthCredential
{

    /**
     * Github token.
     */
    @SafeParcelable.Field(id = 1, getter = "getToken")
    public String token;

    @SafeParcelable.Constructor
    public GithubAuthCredential(@SafeParcelable.Param(id = 1) String token)
    {
        // Uses AuthCredential's int constructor, whose body is empty.
        super(0);
        // The token goes through checkNotEmpty before it is stored, so every copy and parcel carries the
        // same value.
        this.token = Preconditions.checkNotEmpty(token);
    }

    /**
     * A null credential fails at checkNotNull before any field is read; pendingToken may be null
     * and is passed through unchanged.
     */
    public static zzagt toExchangeRequest(@NonNull GithubAuthCredential credential, @Nullable String pendingToken)
    {
        Preconditions.checkNotNull(credential);
        return new zzagt(null, credential.token, credential.getProvider(), null, null, null, pendingToken, null, null);
    }

    @NonNull
    @Override
    public String getProvider()
    {
        return "github.com";
    }

    @NonNull
    @Override
    public String getSignInMethod()
    {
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
        // The position returned here must be given to finishObjectHeader to close the object.
        int start = SafeParcelWriter.beginObjectHeader(out);
        // Field id 1 must match the constructor's @SafeParcelable.Param id.
        SafeParcelWriter.writeString(out, 1, token, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }

}
