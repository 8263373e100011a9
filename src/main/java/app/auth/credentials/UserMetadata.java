package app.auth.credentials;

/**
 * Both timestamps are plain longs, and no value marks an absent time.
 */
public interface UserMetadata extends ml.d_2 {

	/**
	 * Gets the timestamp for the last time this user authenticated.
	 */
	long getLastSignInTimestamp();

	/**
	 * Gets the timestamp for the creation of this user's account.
	 */
	long getCreationTimestamp();
}
