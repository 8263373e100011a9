package app.auth.credentials;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
/**
 * Both timestamps are plain longs, and no value marks an absent time.
 */
public interface UserMetadata extends SafeParcelable {

	/**
	 * Gets the timestamp for the last time this user authenticated.
	 */
	long getLastSignInTimestamp();

	/**
	 * Gets the timestamp for the creation of this user's account.
	 */
	long getCreationTimestamp();
}
