/*
 * Holds a TOTP secret with its code settings, exposes them through getters, and turns them into an
 * otpauth URI that authenticator apps understand. The no-argument generateQrCodeUrl fills in the
 * current user's email and the default app's name. Both openInOtpApp overloads fire a VIEW intent
 * for that URI and open a fallback URL when no app handles it.
 */
package auth.internal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.auth.credentials.TotpSecret;

/**
 * A TOTP secret handed out at the start of a TOTP enrollment, with the session that completes it.
 */
public final class DefaultTotpSecret implements TotpSecret {
    /**
     * Used only by the one-argument openInOtpApp when no app handles the otpauth URI.
     */
    static final String FALLBACK_URL = "https://play.google.com/store/search?q=otpauth&c=apps";

    private final String sharedSecretKey;
    private final String hashAlgorithm;
    private final int codeLength;
    private final int codeIntervalSeconds;
    private final long enrollmentDeadline;
    private final String sessionInfo;
    private final FirebaseAuth auth;

    public DefaultTotpSecret(String sharedSecretKey, String hashAlgorithm, int codeLength, int codeIntervalSeconds,
                              long enrollmentDeadline, String sessionInfo, FirebaseAuth auth) {
        this.sharedSecretKey = sharedSecretKey;
        this.hashAlgorithm = hashAlgorithm;
        this.codeLength = codeLength;
        this.codeIntervalSeconds = codeIntervalSeconds;
        this.enrollmentDeadline = enrollmentDeadline;
        this.sessionInfo = sessionInfo;
        this.auth = auth;
    }

    @NonNull @Override public String getSharedSecretKey() { return sharedSecretKey; }
    @NonNull @Override public String getHashAlgorithm() { return hashAlgorithm; }
    @Override public int getCodeLength() { return codeLength; }
    @Override public int getCodeIntervalSeconds() { return codeIntervalSeconds; }
    @Override public long getEnrollmentCompletionDeadline() { return enrollmentDeadline; }
    @NonNull @Override public String getSessionInfo() { return sessionInfo; }

    @NonNull
    @Override
    public String generateQrCodeUrl(@NonNull String accountName, @NonNull String issuer) {
        return String.format("otpauth://totp/%s:%s?secret=%s&issuer=%s&algorithm=%s&digits=%d",
                issuer, accountName, sharedSecretKey, issuer, hashAlgorithm, codeLength);
    }

    @NonNull
    @Override
    public String generateQrCodeUrl() {
        FirebaseUser user = auth.getCurrentUser();
        // Falls back to the literal name unknownuser when nobody is signed in or the user has no
        // email.
        String account = user == null || user.getEmail() == null ? "unknownuser" : user.getEmail();
        // The issuer is the name of the default FirebaseApp.
        return generateQrCodeUrl(account, FirebaseApp.getInstance().getName());
    }

    @Override
    public void openInOtpApp(@NonNull String qrCodeUrl, @NonNull String fallbackUrl, @NonNull Activity activity) {
        try {
            // ActivityNotFoundException means no installed app handles the URI, so the caller's
            // fallback URL is opened instead; a failure there propagates.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qrCodeUrl)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)));
        }
    }

    @Override
    public void openInOtpApp(@NonNull String qrCodeUrl) {
        Context context = FirebaseApp.getInstance().getApplicationContext();
        // Without an application context nothing is opened and the call returns quietly.
        if (context == null) return;
        try {
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from an application
            // context, not from an Activity.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qrCodeUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(FALLBACK_URL)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
