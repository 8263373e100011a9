package app.auth.credentials;

import android.app.Activity;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.z_2;
import com.google.android.gms.internal.firebase_auth_api.zzafn;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import java.util.List;

/**
 * Every operation resolves FirebaseAuth for this user's own app through getApp(), not the default
 * app, so a user of a secondary app reaches the matching instance.
 */
public abstract class AuthUser extends ml.a_2 implements UserInfo {

	public AuthUser() {
	}

	@NonNull
	public Task<Void> delete() {
		return FirebaseAuth.getInstance(getApp()).T(this);
	}

	@NonNull
	public Task<TokenResult> getToken(boolean refresh) {
		// The flag is passed straight through; refresh(), updateProfile and sendSignInLinkWithData
		// make this same call with false.
		return FirebaseAuth.getInstance(getApp()).b0(this, refresh);
	}

	@NonNull
	public Task<UserCredentialResult> linkWithCredential(@NonNull AuthCredential credential) {
		z_2.p(credential);
		return FirebaseAuth.getInstance(getApp()).U(this, credential);
	}

	@NonNull
	public Task<Void> reauthenticate(@NonNull AuthCredential credential) {
		z_2.p(credential);
		return FirebaseAuth.getInstance(getApp()).x0(this, credential);
	}

	@NonNull
	public Task<UserCredentialResult> reauthenticateForResult(@NonNull AuthCredential credential) {
		z_2.p(credential);
		return FirebaseAuth.getInstance(getApp()).C0(this, credential);
	}

	@NonNull
	public Task<Void> reload() {
		return FirebaseAuth.getInstance(getApp()).w0(this);
	}

	@NonNull
	public Task<Void> refresh() {
		// This is the same call as getToken(false); continueWithTask runs the continuation whether
		// that task succeeded or failed, so the continuation must look at the task it receives.
		return FirebaseAuth.getInstance(getApp()).b0(this, false)
				.continueWithTask(new ReauthenticateWithoutEmailContinuation(this));
	}

	@NonNull
	public Task<Void> updateProfile(@NonNull UserInfoData profile) {
		// This takes the same getToken(false) step as refresh(), and the profile reaches the
		// continuation only after that task completes.
		return FirebaseAuth.getInstance(getApp()).b0(this,
				false)
				.continueWithTask(new ReauthenticateContinuation(this, profile));
	}

	@NonNull
	public Task<UserCredentialResult> linkWithActivity(@NonNull Activity activity,
	                                                   @NonNull ActivityCallback activityCallback) {
		z_2.p(activity);
		z_2.p(activityCallback);
		return FirebaseAuth.getInstance(getApp()).Q(activity, activityCallback, this);
	}

	@NonNull
	public Task<UserCredentialResult> reauthenticateWithActivity(@NonNull Activity activity,
	                                                             @NonNull ActivityCallback activityCallback) {
		z_2.p(activity);
		z_2.p(activityCallback);
		return FirebaseAuth.getInstance(getApp()).v0(activity, activityCallback, this);
	}

	@NonNull
	public Task<UserCredentialResult> unlink(@NonNull String provider) {
		z_2.l(provider);
		return FirebaseAuth.getInstance(getApp()).y0(this, provider);
	}

	@Deprecated
	@NonNull
	public Task<Void> updateEmail(@NonNull String newEmail) {
		z_2.l(newEmail);
		return FirebaseAuth.getInstance(getApp()).D0(this, newEmail);
	}

	/**
	 * Updates the password for this auth user.
	 *
	 * @param newPassword The new password.
	 */
	@NonNull
	public Task<Void> updatePassword(@NonNull String newPassword) {
		z_2.l(newPassword);
		return FirebaseAuth.getInstance(getApp()).G0(this, newPassword);
	}

	@NonNull
	public Task<Void> updatePhoneNumber(@NonNull PhoneAuthCredential credential) {
		return FirebaseAuth.getInstance(getApp()).X(this, credential);
	}

	@NonNull
	public Task<Void> updateUserInfo(@NonNull UserInfoBuilder builder) {
		z_2.p(builder);
		return FirebaseAuth.getInstance(getApp()).Y(this, builder);
	}

	@NonNull
	public Task<Void> sendSignInLink(@NonNull String email) {
		// Delegates with null data, which sendSignInLinkWithData accepts.
		return sendSignInLinkWithData(email, null);
	}

	@NonNull
	public Task<Void> sendSignInLinkWithData(@NonNull String email,
	                                         @m.p0_2
	                                         UserInfoData data) {
		// The email and data are used only once the getToken(false) task has completed,
		// successfully or not.
		return FirebaseAuth.getInstance(getApp()).b0(this, false)
				.continueWithTask(new SignInLinkContinuation(this, email, data));
	}

	/**
	 * Gets user email.
	 */
	@Override
	@m.p0_2
	public abstract String getEmail();

	@m.p0_2
	public abstract UserMetadata getMetadata();

	@NonNull
	public abstract MultiFactorManager getUserMetadata();

	@NonNull
	public abstract List<? extends UserInfo> getProviderData();

	/**
	 * 获取用户体的分区（如果有）。Getting the tenant ID of the user.
	 */
	@m.p0_2
	public abstract String getTenantId();

	public abstract boolean isAnonymous();

	@Override
	@NonNull
	public abstract String getUid();

	@NonNull
	public abstract AuthUser withProviderData(@NonNull List<? extends UserInfo> providerData);

	@NonNull
	public abstract kq.h_2 getApp();

	public abstract void setTokenResponse(@NonNull zzafn tokenResponse);

	@Override
	@m.p0_2
	public abstract String getDisplayName();

	@Override
	@NonNull
	public abstract String getProviderId();

	@NonNull
	public abstract AuthUser asUser();

	public abstract void setProviderInfos(@NonNull List<MultiFactorInfo> providerInfo);

	@Override
	@m.p0_2
	public abstract Uri getPhotoUrl();

	@NonNull
	public abstract zzafn getTokenResponse();

	@m.p0_2
	public abstract List<String> getAccessTokens();

	@Override
	@m.p0_2
	public abstract String getPhoneNumber();

	@NonNull
	public abstract String getAccessTokenValue();

	@NonNull
	public abstract String getRefreshTokenValue();
}
