// Stand-in for play-services-auth's phone number hint client (internal zbbg), for tests and local
// runs: the hint is the device's own line number (TelephonyManager); the PendingIntent wraps the
// Intent the picker would return. Without a readable number the request fails.
package com.google.android.gms.internal.auth_api;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import auth.identity.NoOptions;
import auth.identity.PhoneHintClient;
import auth.identity.PhoneNumberHintRequest;

public final class zbbg implements PhoneHintClient {
    public static final String ACTION_PICK_PHONE_NUMBER = "com.google.android.gms.auth.api.identity.PICK_PHONE_NUMBER";
    public static final String EXTRA_PHONE_NUMBER = "phone_number_hint_result";
    private final Context context;

    public zbbg(@NonNull Context context, @NonNull NoOptions options) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    @NonNull
    @Override
    public Task<PendingIntent> getPhoneNumberHintIntent(@NonNull PhoneNumberHintRequest request) {
        Preconditions.checkNotNull(request);
        String number = null;
        try {
            // The real hint API needs no permission, but getLine1Number does, so without one the
            // caught SecurityException leaves the number null and the task fails.
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            number = telephony == null ? null : telephony.getLine1Number();
        } catch (SecurityException e) {
            // No permission to read the number: no hint.
        }
        if (TextUtils.isEmpty(number)) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED, "No phone number available.")));
        }
        // Unlike the real client's intent, which opens Google's number picker, this one targets
        // the app's own package, so an app activity must handle its action.
        Intent result = new Intent(ACTION_PICK_PHONE_NUMBER).setPackage(context.getPackageName()).putExtra(EXTRA_PHONE_NUMBER, number);
        return Tasks.forResult(PendingIntent.getActivity(context, 2, result,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
    }

    @NonNull
    @Override
    public String getPhoneNumberFromIntent(@Nullable Intent data) throws ApiException {
        if (data == null) throw new ApiException(Status.RESULT_INTERNAL_ERROR);
        String number = data.getStringExtra(EXTRA_PHONE_NUMBER);
        if (TextUtils.isEmpty(number)) throw new ApiException(Status.RESULT_CANCELED);
        return number;
    }
}
