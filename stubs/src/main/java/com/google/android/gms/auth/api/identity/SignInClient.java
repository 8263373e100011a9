// Stand-in for play-services-auth's com.google.android.gms.auth.api.identity.SignInClient, for
// tests and local runs. The credential type is the project's auth.identity.SignInCredential.
package com.google.android.gms.auth.api.identity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.internal.auth_api.zbaq;
import com.google.android.gms.tasks.Task;

import auth.identity.SignInCredential;
import auth.identity.SignInIntentRequest;

public interface SignInClient {
    /** The result's PendingIntent shows the account picker; its result Intent holds the credential. */
    @NonNull
    Task<BeginSignInResult> beginSignIn(@NonNull BeginSignInRequest request);

    /** Throws ApiException when the Intent carries no credential (e.g. the picker was dismissed). */
    @NonNull
    SignInCredential getSignInCredentialFromIntent(@Nullable Intent data) throws ApiException;

    @NonNull
    Task<PendingIntent> getSignInIntent(@NonNull SignInIntentRequest request);

    @NonNull
    Task<Void> signOut();

    /** Stand-in only: the picker's result code when an account was picked. */
    int RESULT_PICKED = Activity.RESULT_OK;

    /** Stand-in only: the Intent the picker returns when the Google account of this ID token is picked. */
    @NonNull
    static Intent resultIntent(@NonNull String googleIdToken) {
        return zbaq.resultIntent(googleIdToken);
    }
}
