/*
 * Abstract user model that is both a SafeParcelable and a UserInfo. Its concrete methods turn user
 * actions into Tasks by getting the FirebaseAuth instance for getApp() and passing it this user
 * plus any argument. Where a Preconditions check is present, a null or empty argument throws at
 * once instead of producing a failed Task. refresh, updateProfile and sendSignInLinkWithData share
 * one two-step pattern: b0(this, false) runs first, then a continuation that holds this user and
 * the extra arguments produces the final Task. The abstract members supply identity, provider,
 * token and multi-factor data for subclasses to implement.
 */
package app.auth.credentials;

import androidx.annotation.Nullable;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import android.app.Activity;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.firebase_auth_api.zzafn;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

import java.util.List;

public abstract class AuthUser extends AbstractSafeParcelable implements UserInfo {

	public AuthUser() {
	}

	@NonNull
	public Task<Void> delete() {
		return FirebaseAuth.getInstance(getApp()).T(this);
	}

	@NonNull
	public Task<ParsedToken> getToken(boolean refresh) {
		return FirebaseAuth.getInstance(getApp()).b0(this, refresh);
	}

	@NonNull
	public Task<UserCredentialResult> linkWithCredential(@NonNull AuthCredential credential) {
		// checkNotNull throws NullPointerException on a null credential before any FirebaseAuth
		// lookup happens.
		Preconditions.checkNotNull(credential);
		return FirebaseAuth.getInstance(getApp()).U(this, credential);
	}

	@NonNull
	public Task<Void> reauthenticate(@NonNull AuthCredential credential) {
		Preconditions.checkNotNull(credential);
		return FirebaseAuth.getInstance(getApp()).x0(this, credential);
	}

	@NonNull
	public Task<UserCredentialResult> reauthenticateForResult(@NonNull AuthCredential credential) {
		Preconditions.checkNotNull(credential);
		return FirebaseAuth.getInstance(getApp()).C0(this, credential);
	}

	@NonNull
	public Task<Void> reload() {
		return FirebaseAuth.getInstance(getApp()).w0(this);
	}

	@NonNull
	public Task<Void> refresh() {
		// continueWithTask runs the continuation only after the b0 task completes, and the Task
		// returned here is the one the continuation produces.
		return FirebaseAuth.getInstance(getApp()).b0(this, false)
				.continueWithTask(new ReauthenticateWithoutEmailContinuation(this));
	}

	@NonNull
	public Task<Void> updateProfile(@NonNull ActionCodeSettings profile) {
		// The profile settings are captured in the continuation and used only once the b0(this,
		// false) task has completed.
		return FirebaseAuth.getInstance(getApp()).b0(this,
				false)
				.continueWithTask(new ReauthenticateContinuation(this, profile));
	}

	@NonNull
	public Task<UserCredentialResult> linkWithActivity(@NonNull Activity activity,
	                                                   @NonNull ActivityCallback activityCallback) {
		// Both the activity and the callback must be non-null, or a NullPointerException is thrown
		// synchronously.
		Preconditions.checkNotNull(activity);
		Preconditions.checkNotNull(activityCallback);
		return FirebaseAuth.getInstance(getApp()).Q(activity, activityCallback, this);
	}

	@NonNull
	public Task<UserCredentialResult> reauthenticateWithActivity(@NonNull Activity activity,
	                                                             @NonNull ActivityCallback activityCallback) {
		Preconditions.checkNotNull(activity);
		Preconditions.checkNotNull(activityCallback);
		return FirebaseAuth.getInstance(getApp()).v0(activity, activityCallback, this);
	}

	@NonNull
	public Task<UserCredentialResult> unlink(@NonNull String provider) {
		// checkNotEmpty throws IllegalArgumentException for both null and "", so an empty provider
		// id never reaches y0.
		Preconditions.checkNotEmpty(provider);
		return FirebaseAuth.getInstance(getApp()).y0(this, provider);
	}

	@Deprecated
	@NonNull
	public Task<Void> updateEmail(@NonNull String newEmail) {
		// An empty or null email is rejected with IllegalArgumentException before D0 is called.
		Preconditions.checkNotEmpty(newEmail);
		return FirebaseAuth.getInstance(getApp()).D0(this, newEmail);
	}

	/**
	 * Updates the password for this auth user.
	 *
	 * @param newPassword The new password.
	 */
	@NonNull
	public Task<Void> updatePassword(@NonNull String newPassword) {
		// An empty or null password is rejected with IllegalArgumentException before G0 is called.
		Preconditions.checkNotEmpty(newPassword);
		return FirebaseAuth.getInstance(getApp()).G0(this, newPassword);
	}

	@NonNull
	public Task<Void> updatePhoneNumber(@NonNull PhoneAuthCredential credential) {
		return FirebaseAuth.getInstance(getApp()).X(this, credential);
	}

	@NonNull
	public Task<Void> updateUserInfo(@NonNull UserProfileChangeRequest builder) {
		Preconditions.checkNotNull(builder);
		return FirebaseAuth.getInstance(getApp()).Y(this, builder);
	}

	@NonNull
	public Task<Void> sendSignInLink(@NonNull String email) {
		// Passes null settings, so the chained continuation gets the email with no
		// ActionCodeSettings.
		return sendSignInLinkWithData(email, null);
	}

	@NonNull
	public Task<Void> sendSignInLinkWithData(@NonNull String email,
	                                         @Nullable
	                                         ActionCodeSettings data) {
		// Uses the same b0-then-continuation chain as refresh, carrying the email and optional
		// settings into the continuation.
		return FirebaseAuth.getInstance(getApp()).b0(this, false)
				.continueWithTask(new ProviderSignInContinuation(this, email, data));
	}

	/**
	 * Gets user email.
	 */
	@Override
	@Nullable
	public abstract String getEmail();

	@Nullable
	public abstract UserMetadata getMetadata();

	@NonNull
	public abstract MultiFactorManager getMultiFactor();

	@NonNull
	public abstract List<? extends UserInfo> getProviderData();

	/**
	 * 获取用户体的分区（如果有）。Getting the tenant ID of the user.
	 */
	@Nullable
	public abstract String getTenantId();

	public abstract boolean isAnonymous();

	@Override
	@NonNull
	public abstract String getUid();

	@NonNull
	public abstract AuthUser withProviderData(@NonNull List<? extends UserInfo> providerData);

	/**
	 * Every delegating method above uses this value to choose the FirebaseAuth instance, so it has
	 * to return a usable app.
	 */
	@NonNull
	public abstract FirebaseApp getApp();

	public abstract void setTokenResponse(@NonNull zzafn tokenResponse);

	@Override
	@Nullable
	public abstract String getDisplayName();

	@Override
	@NonNull
	public abstract String getProviderId();

	@NonNull
	public abstract AuthUser markNotAnonymous();

	public abstract void setMultiFactorInfos(@NonNull List<MultiFactorInfo> providerInfo);

	@Override
	@Nullable
	public abstract Uri getPhotoUrl();

	@NonNull
	public abstract zzafn getTokenResponse();

	@Nullable
	public abstract List<String> getProviders();

	@Override
	@Nullable
	public abstract String getPhoneNumber();

	@NonNull
	public abstract String getAccessTokenValue();

	@NonNull
	public abstract String getRefreshTokenValue();
}
