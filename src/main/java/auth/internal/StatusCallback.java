package auth.internal;

import com.google.android.gms.common.api.Status;

/** Told of a failed verification call. */
public interface StatusCallback {
    void onVerificationError(Status status);
}
