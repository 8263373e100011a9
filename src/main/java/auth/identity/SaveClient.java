package auth.identity;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

/** Saves a password credential for the app (the CredentialSavingClient role). */
public interface SaveClient {
    /** The result holds the PendingIntent that asks the user to confirm the save. */
    @NonNull
    Task<SavePasswordResult> savePassword(@NonNull SavePasswordRequest request);
}
