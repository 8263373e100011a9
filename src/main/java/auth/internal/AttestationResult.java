/*
 * Holds up to three nullable attestation tokens as one immutable value, with equality, hashing and
 * a text form that use all three. The four-argument constructor ignores its ReservedHolder and
 * delegates to the three-argument one. AttestationResultBuilderImpl builds instances with the
 * enterprise token left null. equals accepts any BaseAttestationResult and compares through its
 * getters, so another subclass holding the same three tokens compares equal.
 */
package auth.internal;

import androidx.annotation.Nullable;

public final class AttestationResult extends BaseAttestationResult {
        @Nullable
        public final String playIntegrityToken;
        @Nullable
        public final String recaptchaEnterpriseToken;
        @Nullable
        public final String recaptchaV2Token;

        /**
         * The ReservedHolder argument is never read; only the three tokens reach the fields.
         */
        public AttestationResult(String recaptchaV2Token, String playIntegrityToken, String recaptchaEnterpriseToken, ReservedHolder reservedHolder) {
                this(recaptchaV2Token, playIntegrityToken, recaptchaEnterpriseToken);
        }

        @Override
        @Nullable
        public final String getPlayIntegrityToken() {
                return this.playIntegrityToken;
        }

        @Override
        @Nullable
        public final String getRecaptchaEnterpriseToken() {
                return this.recaptchaEnterpriseToken;
        }

        @Override
        @Nullable
        public final String getRecaptchaV2Token() {
                return this.recaptchaV2Token;
        }

        @Override
        public final boolean equals(Object obj) {
                if (obj == this) {
                        return true;
                }
                if (obj instanceof BaseAttestationResult) {
                        BaseAttestationResult attestationResult = (BaseAttestationResult) obj;
                        if (recaptchaV2Token == null ? attestationResult.getRecaptchaV2Token() == null : recaptchaV2Token.equals(attestationResult.getRecaptchaV2Token())) {
                                if (playIntegrityToken == null ? attestationResult.getPlayIntegrityToken() == null : playIntegrityToken.equals(attestationResult.getPlayIntegrityToken())) {
                                        if (recaptchaEnterpriseToken == null ? attestationResult.getRecaptchaEnterpriseToken() == null : recaptchaEnterpriseToken.equals(attestationResult.getRecaptchaEnterpriseToken())) {
                                                return true;
                                        }
                                }
                        }
                }
                return false;
        }

        @Override
        public final int hashCode() {
                // Mixes the tokens in the same order with the multiplier 1000003, using 0 for a
                // null token. With all three null the result is ((0 ^ 1000003) * 1000003 ^ 0) *
                // 1000003 ^ 0, computed in int arithmetic that wraps on overflow.
                int i = 0;
                int hashCode = ((recaptchaV2Token == null ? 0 : recaptchaV2Token.hashCode()) ^ 1000003) * 1000003;
                int hashCode2 = (hashCode ^ (playIntegrityToken == null ? 0 : playIntegrityToken.hashCode())) * 1000003;
                if (recaptchaEnterpriseToken != null) {
                        i = recaptchaEnterpriseToken.hashCode();
                }
                return hashCode2 ^ i;
        }

        @Override
        public final String toString() {
                // The tokens are printed in full, so the string carries their raw values.
                return "AttestationResult{recaptchaV2Token=" + recaptchaV2Token + ", playIntegrityToken=" + playIntegrityToken
                                + ", recaptchaEnterpriseToken=" + recaptchaEnterpriseToken + "}";
        }

        public AttestationResult(@Nullable String recaptchaV2Token, @Nullable String playIntegrityToken, @Nullable String recaptchaEnterpriseToken) {
                this.recaptchaV2Token = recaptchaV2Token;
                this.playIntegrityToken = playIntegrityToken;
                this.recaptchaEnterpriseToken = recaptchaEnterpriseToken;
        }
}
