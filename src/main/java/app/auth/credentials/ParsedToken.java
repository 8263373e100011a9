package app.auth.credentials;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.Map;

/**
 * An ID token with its decoded claims (the GetTokenResult role). The sign-in method is the
 * "sign_in_provider" entry of the "firebase" claim.
 */
public final class ParsedToken {
    @Nullable public final String token;
    @NonNull public final Map<String, Object> claims;

    public ParsedToken(@Nullable String token, @Nullable Map<String, Object> claims) {
        this.token = token;
        this.claims = claims == null ? Collections.<String, Object>emptyMap() : claims;
    }

    @Nullable
    public String getToken() {
        return token;
    }

    @NonNull
    public Map<String, Object> getClaims() {
        return claims;
    }

    @Nullable
    public String getSignInMethod() {
        Object firebase = claims.get("firebase");
        return firebase instanceof Map ? (String) ((Map<?, ?>) firebase).get("sign_in_provider") : null;
    }
}
