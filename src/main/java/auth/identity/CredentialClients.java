package auth.identity;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.auth_api.zbaq;
import com.google.android.gms.internal.auth_api.zbaw;
import com.google.android.gms.internal.auth_api.zbbg;

/**
 * Factory which provides the client APIs of this package.
 *
 */
public final class CredentialClients {
    /**
     * Gets a new instance of the {@link SignInClient} API for the activity.
     *
     * @param activity the activity the client is created for
     * @return The SignInClient API
     */
    @NonNull
    public static SignInClient getSignInClient(@NonNull Activity activity) {
        // Each call builds a new client with new options. A null activity fails before the client
        // is created.
        return new zbaq(Preconditions.checkNotNull(activity), new ClientOptionsBuilder(0).build());
    }

    /**
     * Gets a new instance of the {@link SignInClient} API for the
     * context.
     *
     * @param context the context the client is created for
     * @return The SignInClient API
     */
    @NonNull
    public static SignInClient getSignInClientFromContext(@NonNull Context context) {
        // This matches getSignInClient but takes any Context.
        return new zbaq(Preconditions.checkNotNull(context), new ClientOptionsBuilder(0).build());
    }

    /**
     * Gets a new instance of the {@link SaveClient} API for the activity.
     *
     * @param activity the activity the client is created for
     * @return The Save API
     */
    @NonNull
    public static SaveClient getSaveClient(@NonNull Activity activity) {
        // The save client gets a fresh CredentialsOptions on every call. A null argument throws
        // first.
        return new zbaw(
                Preconditions.checkNotNull(activity), new CredentialsOptions());
    }

    /**
     * Gets a new instance of the {@link SaveClient} API for the context.
     *
     * @param context the context the client is created for
     * @return The Save API
     */
    @NonNull
    public static SaveClient getSaveClientFromContext(@NonNull Context context) {
        return new zbaw(
                Preconditions.checkNotNull(context), new CredentialsOptions());
    }

    /**
     * Gets a new instance of the {@link PhoneHintClient} API for the activity.
     *
     * @param activity the activity the client is created for
     * @return The PhoneHintClient API
     */
    @NonNull
    public static PhoneHintClient getPhoneHintClient(@NonNull Activity activity) {
        // Each call passes a new NoOptions, and every NoOptions instance equals every other.
        return new zbbg(
                Preconditions.checkNotNull(activity), new NoOptions());
    }

    /**
     * Gets a new instance of the {@link PhoneHintClient} API for the context.
     *
     * @param context the context the client is created for
     * @return The PhoneHintClient API
     */
    @NonNull
    public static PhoneHintClient getPhoneHintClientFromContext(@NonNull Context context) {
        // This matches getPhoneHintClient but takes any Context.
        return new zbbg(
                Preconditions.checkNotNull(context), new NoOptions());
    }
}
