package app.auth.credentials;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * Every String getter here is non-null, unlike UserInfo, where email and phone may be null.
 */
public interface AuthUserInfo {
	@NonNull
	String getProviderId();

	void startSignIn(@NonNull String first, @NonNull String second, @NonNull Activity activity);

	void signOutWith(@NonNull String value);

	@NonNull
	String getPhoneNumber();

	int getType();

	@NonNull
	String getEmail();

	long getExpiryTime();

	int getVersion();

	@NonNull
	String getSignature(@NonNull String first, @NonNull String second);

	@NonNull
	String getUserId();
}
