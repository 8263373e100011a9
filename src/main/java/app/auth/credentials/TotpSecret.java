package app.auth.credentials;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * A TOTP secret handed out at the start of a TOTP enrollment. Every String getter here is non-null.
 */
public interface TotpSecret {
	@NonNull
	String getSharedSecretKey();

	void openInOtpApp(@NonNull String qrCodeUrl, @NonNull String fallbackUrl, @NonNull Activity activity);

	void openInOtpApp(@NonNull String qrCodeUrl);

	@NonNull
	String getHashAlgorithm();

	int getCodeLength();

	@NonNull
	String getSessionInfo();

	long getEnrollmentCompletionDeadline();

	int getCodeIntervalSeconds();

	@NonNull
	String generateQrCodeUrl(@NonNull String accountName, @NonNull String issuer);

	@NonNull
	String generateQrCodeUrl();
}
