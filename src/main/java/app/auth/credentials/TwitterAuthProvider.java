package app.auth.credentials;

import androidx.annotation.NonNull;

/**
 * 用于创建 Twitter 的 {@link AuthCredential} 的实用程序类。
 */
public class TwitterAuthProvider {
	/**
	 * 用于标识此身份验证提供程序的字符串常量。
	 */
	@NonNull
	public static final String PROVIDER_ID = "twitter.com";
	/**
	 * 表示 Twitter 登录方法的字符串常量。
	 */
	@NonNull
	public static final String TWITTER_SIGN_IN_METHOD = "twitter.com";

	/**
	 * This only constructs the credential, and its provider and sign-in method both equal
	 * PROVIDER_ID, "twitter.com".
	 */
	@NonNull
	public static AuthCredential newCredential(@NonNull String token, @NonNull String secret) {
		return new TwitterAuthCredential(token, secret);
	}
}
