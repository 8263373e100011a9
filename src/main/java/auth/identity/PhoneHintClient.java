package auth.identity;

import android.app.PendingIntent;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/** Lets the user pick one of the device's phone numbers. */
public interface PhoneHintClient {
    /** The PendingIntent opens the picker; its result Intent goes to getPhoneNumberFromIntent. */
    @NonNull
    Task<PendingIntent> getPhoneNumberHintIntent(@NonNull PhoneNumberHintRequest request);

    @NonNull
    String getPhoneNumberFromIntent(@Nullable Intent data) throws ApiException;
}
