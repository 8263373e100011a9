package app.auth.credentials;

import androidx.annotation.Nullable;
import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * Interface for interacting with the auth identity provider (IDP) details associated with a user.
 * 用于与与用户关联的 auth 身份提供者 （IDP） 详细信息进行交互的接口。
 */
public interface UserInfo {
	/**
	 * Gets the user's display name, if available.
	 */
	@Nullable
	String getDisplayName();

	/**
	 * Gets the user's email, if available.
	 */
	@Nullable
	String getEmail();

	/**
	 * Gets the user's unique identifier.
	 */
	@NonNull
	String getUid();

	/**
	 * Gets the provider identifier.
	 */
	@NonNull
	String getProviderId();

	/**
	 * Gets the user's photo url, if available.
	 */
	@Nullable
	Uri getPhotoUrl();

	/**
	 * Gets whether the user's email is verified.
	 */
	boolean isEmailVerified();

	/**
	 * Gets the user's phone number.
	 */
	@Nullable
	String getPhoneNumber();
}
