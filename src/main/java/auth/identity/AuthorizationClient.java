/*
 * Declares a client for authorization requests. authorize runs a request as an asynchronous Task,
 * and getAuthorizationResultFromIntent turns a returned Intent into an AuthorizationResult or
 * throws ApiException.
 */
package auth.identity;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.tasks.Task;

public interface AuthorizationClient extends com.google.android.gms.common.api.HasApiKey<ClientOptions> {
    @NonNull
    Task<AuthorizationResult> authorize(@NonNull AuthorizationRequest request);

    @NonNull
    AuthorizationResult getAuthorizationResultFromIntent(@Nullable Intent intent) throws com.google.android.gms.common.api.ApiException;
}
