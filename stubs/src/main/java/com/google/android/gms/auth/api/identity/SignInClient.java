// Stand-in for Google Identity Services' SignInClient (Play services cannot run here), for tests
// and local runs. beginSignIn answers the intent of the account sheet; the sheet's result carries
// the Google ID token of the account picked (see resultIntent), which getSignInCredentialFromIntent
// reads back.
package com.google.android.gms.auth.api.identity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class SignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.identity.SIGN_IN";
    static final String EXTRA_ID_TOKEN = "googleIdToken";
    private final Context context;

    SignInClient(Context context) {
        this.context = context;
    }

    public Task<BeginSignInResult> beginSignIn(BeginSignInRequest request) {
        if (!request.getGoogleIdTokenRequestOptions().isSupported()) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.DEVELOPER_ERROR)));
        }
        Intent sheet = new Intent(ACTION_SIGN_IN).setPackage(context.getPackageName());
        return Tasks.forResult(new BeginSignInResult(
                PendingIntent.getActivity(context, 0, sheet, PendingIntent.FLAG_IMMUTABLE)));
    }

    public SignInCredential getSignInCredentialFromIntent(Intent data) throws ApiException {
        String token = data == null ? null : data.getStringExtra(EXTRA_ID_TOKEN);
        if (token == null) throw new ApiException(new Status(CommonStatusCodes.CANCELED));
        return new SignInCredential(token);
    }

    /** What the account sheet returns when the user picks the Google account of this ID token. */
    public static Intent resultIntent(String googleIdToken) {
        return new Intent().putExtra(EXTRA_ID_TOKEN, googleIdToken);
    }

    /** The sheet's result code when an account was picked. */
    public static final int RESULT_PICKED = Activity.RESULT_OK;
}
