package auth.internal;

import android.util.Log;

import androidx.annotation.NonNull;

import app.auth.credentials.AuthException;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RecaptchaFailureListener implements OnFailureListener {
    public final TaskCompletionSource taskSource;


    public RecaptchaFailureListener(RecaptchaHelper helper, TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    /**
     * A failure normally still completes the task with a result from AttestationResultBuilderImpl(0), so the
     * backend call goes ahead without app verification.
     */
    @Override
    public final void onFailure(@NonNull Exception exc) {
        Log.e(
            RecaptchaHelper.getLogTag(),
        String.format("Failed to get reCAPTCHA token with error [%s]- calling backend without app verification", exc.getMessage())
        );
        // Only an AuthException whose identifier ends with "UNAUTHORIZED_DOMAIN" fails the
        // task.
        if (exc instanceof AuthException) {
            AuthException authException = (AuthException) exc;
            if (authException.getIdentifier().endsWith("UNAUTHORIZED_DOMAIN")) {
                this.taskSource.setException(authException);
                return;
            }
        }
        this.taskSource.setResult(new AttestationResultBuilderImpl(0).build());
    }
}
