package auth.internal;

import com.google.android.gms.common.api.Status;

/** Told whether a user call succeeded. */
public interface StatusListener {
    void onSuccess();

    void onFailure(Status status);
}
