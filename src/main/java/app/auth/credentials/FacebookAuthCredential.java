/*
 * Credential that holds a single Facebook access token. getProvider and getSignInMethod both
 * report constants from FacebookAuthProvider, and copy builds a new instance from the same token.
 * toRequest packs the token, the provider ID and an optional tenant ID into a request object and
 * leaves every other slot null. The token goes into a parcel as field 1 and comes back through
 * CREATOR.
 */
package app.auth.credentials;

import androidx.annotation.Nullable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzagt;

/** Wrapper for Facebook auth credentials. */
@SafeParcelable.Class(creator = "FacebookAuthCredentialCreator")
public class FacebookAuthCredential extends AuthCredential {

  @SafeParcelable.Field(id = 1, getter = "getAccessToken")
  public final String accessToken;

  @SafeParcelable.Constructor
  public FacebookAuthCredential(@SafeParcelable.Param(id = 1) String accessToken) {
    super(0);
    // checkNotEmpty throws on a null or empty token, so every instance built through this
    // constructor holds a non-empty token.
    this.accessToken = Preconditions.checkNotEmpty(accessToken);
  }

  /** Returns the provider ID associated with this credential. */
  @Override
  @NonNull
  public String getProvider() {
    return FacebookAuthProvider.PROVIDER_ID;
  }

  /** Returns the sign in method used. */
  @Override
  @NonNull
  public String getSignInMethod() {
    return FacebookAuthProvider.FACEBOOK_SIGN_IN_METHOD;
  }

  /** Creates and returns a {@link FacebookAuthCredential} cloned from this <code>Credential</code>. */
  @NonNull
  @Override
  public final AuthCredential copy() {
    return new FacebookAuthCredential(accessToken);
  }

  @NonNull
  public static zzagt toRequest(
      @NonNull FacebookAuthCredential facebookCredential, @Nullable String mTenantId) {
    Preconditions.checkNotNull(facebookCredential);
    // The tenant ID may be null and is passed through without any check.
    return new zzagt(
        null,
        facebookCredential.accessToken,
        facebookCredential.getProvider(),
        null,
        null,
        null,
        mTenantId,
        null,
        null);
  }

  @NonNull
  public static final Parcelable.Creator<FacebookAuthCredential> CREATOR =
      new FacebookAuthCredentialCreator(0);

  @Override
  public void writeToParcel(@NonNull Parcel dest, int flags) {
    int dataPos = SafeParcelWriter.beginObjectHeader(dest);
    // Id 1 must match the @SafeParcelable.Field id so the token can be found again when the parcel
    // is read.
    SafeParcelWriter.writeString(dest, 1, this.accessToken, false);
    SafeParcelWriter.finishObjectHeader(dest, dataPos);
  }
}
