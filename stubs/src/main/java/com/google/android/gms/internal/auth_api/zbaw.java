// Stand-in for play-services-auth's credential-saving client (internal zbaw), for tests and local
// runs: the PendingIntent of the result wraps the Intent the save prompt would return, carrying
// the password credential to save.
package com.google.android.gms.internal.auth_api;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import auth.identity.CredentialsOptions;
import auth.identity.SaveClient;
import auth.identity.SavePasswordRequest;
import auth.identity.SavePasswordResult;

public final class zbaw implements SaveClient {
    public static final String ACTION_SAVE_PASSWORD = "com.google.android.gms.auth.api.identity.SAVE_PASSWORD";
    public static final String EXTRA_SIGN_IN_PASSWORD = "sign_in_password";
    private final Context context;

    public zbaw(@NonNull Context context, @NonNull CredentialsOptions options) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    @NonNull
    @Override
    public Task<SavePasswordResult> savePassword(@NonNull SavePasswordRequest request) {
        Preconditions.checkNotNull(request);
        Intent result = new Intent(ACTION_SAVE_PASSWORD).setPackage(context.getPackageName())
                .putExtra(EXTRA_SIGN_IN_PASSWORD, request.getSignInPassword());
        return Tasks.forResult(new SavePasswordResult(PendingIntent.getActivity(context, 1, result,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT)));
    }
}
