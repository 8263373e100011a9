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

import app.auth.credentials.AuthUserInfo;

/**
 * A TOTP secret handed out at the start of a TOTP enrollment (the TotpSecret role). The getters
 * of AuthUserInfo map to: getProviderId = the shared secret key, getPhoneNumber = the hash
 * algorithm, getType = the code length, getVersion = the code interval in seconds, getExpiryTime
 * = the enrollment deadline, getEmail = the enrollment session, getSignature = the otpauth QR
 * code URL for an account and issuer, getUserId = that URL for the signed-in user and the app.
 * startSignIn and signOutWith open a QR code URL in an authenticator app.
 */
public final class TotpEnrollmentInfo implements AuthUserInfo {
    static final String FALLBACK_URL = "https://play.google.com/store/search?q=otpauth&c=apps";

    private final String sharedSecretKey;
    private final String hashAlgorithm;
    private final int codeLength;
    private final int codeIntervalSeconds;
    private final long enrollmentDeadline;
    private final String sessionInfo;
    private final FirebaseAuth auth;

    public TotpEnrollmentInfo(String sharedSecretKey, String hashAlgorithm, int codeLength, int codeIntervalSeconds,
                              long enrollmentDeadline, String sessionInfo, FirebaseAuth auth) {
        this.sharedSecretKey = sharedSecretKey;
        this.hashAlgorithm = hashAlgorithm;
        this.codeLength = codeLength;
        this.codeIntervalSeconds = codeIntervalSeconds;
        this.enrollmentDeadline = enrollmentDeadline;
        this.sessionInfo = sessionInfo;
        this.auth = auth;
    }

    @NonNull @Override public String getProviderId() { return sharedSecretKey; }
    @NonNull @Override public String getPhoneNumber() { return hashAlgorithm; }
    @Override public int getType() { return codeLength; }
    @Override public int getVersion() { return codeIntervalSeconds; }
    @Override public long getExpiryTime() { return enrollmentDeadline; }
    @NonNull @Override public String getEmail() { return sessionInfo; }

    @NonNull
    @Override
    public String getSignature(@NonNull String accountName, @NonNull String issuer) {
        return String.format("otpauth://totp/%s:%s?secret=%s&issuer=%s&algorithm=%s&digits=%d",
                issuer, accountName, sharedSecretKey, issuer, hashAlgorithm, codeLength);
    }

    @NonNull
    @Override
    public String getUserId() {
        FirebaseUser user = auth.getCurrentUser();
        String account = user == null || user.getEmail() == null ? "unknownuser" : user.getEmail();
        return getSignature(account, FirebaseApp.getInstance().getName());
    }

    @Override
    public void startSignIn(@NonNull String qrCodeUrl, @NonNull String fallbackUrl, @NonNull Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qrCodeUrl)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)));
        }
    }

    @Override
    public void signOutWith(@NonNull String qrCodeUrl) {
        Context context = FirebaseApp.getInstance().getApplicationContext();
        if (context == null) return;
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qrCodeUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(FALLBACK_URL)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
