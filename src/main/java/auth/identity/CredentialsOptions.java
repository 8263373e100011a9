package auth.identity;

import com.google.android.gms.common.api.Api;

/** Options of a credential-saving client; it has none, so all instances are equal. */
public final class CredentialsOptions implements Api.ApiOptions.Optional {
    @Override
    public boolean equals(Object other) {
        return other instanceof CredentialsOptions;
    }

    @Override
    public int hashCode() {
        return CredentialsOptions.class.hashCode();
    }
}
