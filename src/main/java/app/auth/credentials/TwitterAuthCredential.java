/*
 * Twitter credential holding a token and a secret, both required to be non-empty when constructed.
 * It writes itself as SafeParcel fields 1 and 2, and the CREATOR instance reads them back. It
 * reports the fixed provider and sign-in method "twitter.com", and toAuthCredential places its
 * values into a zzagt.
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
 * 此类表示 Twitter 身份验证凭据。
 */
@SafeParcelable.Class(creator = "TwitterAuthCredentialCreator")
public class TwitterAuthCredential extends AuthCredential {
	/**
	 * Parcels are read back through TwitterAuthCredentialCreator, built with marker 0.
	 */
	@NonNull
	public static final Parcelable.Creator<TwitterAuthCredential> CREATOR = new TwitterAuthCredentialCreator(0);
	@SafeParcelable.Field(getter = "getToken", id = 1)
	public String token;
	@SafeParcelable.Field(getter = "getSecret", id = 2)
	public String secret;

	@SafeParcelable.Constructor
	public TwitterAuthCredential(@NonNull @SafeParcelable.Param(id = 1) String token,
								 @NonNull @SafeParcelable.Param(id = 2) String secret) {
		super(0);
		// checkNotEmpty returns its argument, or throws IllegalArgumentException for null or "",
		// so a new instance always starts with a non-empty token and secret.
		this.token = Preconditions.checkNotEmpty(token);
		this.secret = Preconditions.checkNotEmpty(secret);
	}

	/**
	 * Places the token in argument slot two, "twitter.com" from getProvider in slot three, the
	 * secret in slot five and extra in slot seven, with null in every other slot.
	 */
	public static zzagt toAuthCredential(@NonNull TwitterAuthCredential twitterCredential,
												@Nullable String extra) {
		Preconditions.checkNotNull(twitterCredential);
		return new zzagt
				(null, twitterCredential.token, twitterCredential.getProvider(), null,
						twitterCredential.secret, null,
						extra, null, null);
	}

	@NonNull
	@Override
	public String getProvider() {
		return "twitter.com";
	}

	@NonNull
	@Override
	public String getSignInMethod() {
		return "twitter.com";
	}

	@NonNull
	@Override
	public final AuthCredential copy() {
		// Builds a new instance from the current values, so the non-empty checks run again on the
		// copy.
		return new TwitterAuthCredential(token, secret);
	}

	@Override
	public void writeToParcel(@NonNull Parcel parcel, int i) {
		// Ids 1 and 2 must match the @Field and @Param ids so the creator maps token and secret
		// back to the right constructor parameters; passing false means a null value is left out
		// instead of written.
		int start = SafeParcelWriter.beginObjectHeader(parcel);
		SafeParcelWriter.writeString(parcel, 1, this.token, false);
		SafeParcelWriter.writeString(parcel, 2, this.secret, false);
		SafeParcelWriter.finishObjectHeader(parcel, start);
	}
}
