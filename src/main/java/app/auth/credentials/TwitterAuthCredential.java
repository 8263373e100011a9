package app.auth.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.z_2;
import com.google.android.gms.internal.firebase_auth_api.zzagt;

import ml.c_2;
import ml.d_2;

/**
 * 此类表示 Twitter 身份验证凭据。
 */
@d_2.a_2(creator = "TwitterAuthCredentialCreator")
public class TwitterAuthCredential extends AuthCredential {
	@NonNull
	public static final Parcelable.Creator<TwitterAuthCredential> CREATOR = new TokenCredentialCreator2(0);
	@d_2.c_2(getter = "getToken", id = 1)
	public String token;
	@d_2.c_2(getter = "getSecret", id = 2)
	public String secret;

	@d_2.b_2
	public TwitterAuthCredential(@NonNull @d_2.e_2(id = 1) String token,
								 @NonNull @d_2.e_2(id = 2) String secret) {
		super(0);
		this.token = z_2.l(token);
		this.secret = z_2.l(secret);
	}

	/**
	 * Arguments are positional: token, provider, secret and extra fill slots 2, 3, 5 and 7, and
	 * the rest are null.
	 */
	public static zzagt toAuthCredential(@NonNull TwitterAuthCredential twitterCredential,
												@m.p0_2 String extra) {
		z_2.p(twitterCredential);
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
		// The copy goes through the public constructor, so it is built exactly as a new credential
		// is.
		return new TwitterAuthCredential(token, secret);
	}

	@Override
	public void writeToParcel(@NonNull Parcel parcel, int i) {
		// Ids 1 and 2 match those declared on the fields and constructor parameters, so changing
		// one side without the other breaks the round trip through a Parcel.
		int start = c_2.f0(parcel, 20293);
		c_2.Y(parcel, 1, this.token, false);
		c_2.Y(parcel, 2, this.secret, false);
		c_2.g0(parcel, start);
	}
}
