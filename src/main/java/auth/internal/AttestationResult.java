package auth.internal;

import androidx.annotation.Nullable;

/**
 * Holds up to three attestation tokens, any of which may be null. Equality and hashing use all
 * three.
 */
public final class AttestationResult extends BaseAttestationResult {
        @Nullable
        public final String playIntegrityToken;
        @Nullable
        public final String recaptchaEnterpriseToken;
        @Nullable
        public final String recaptchaV2Token;

        /**
         * The ReservedHolder argument is not used. This delegates to the three-string constructor.
         */
        public AttestationResult(String str, String str2, String str3, ReservedHolder reservedHolder) {
                this(str, str2, str3);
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
                // Any BaseAttestationResult can compare equal, since the comparison goes through
                // getters rather than fields. Tokens are compared in the order recaptchaV2,
                // playIntegrity, recaptchaEnterprise.
                if (obj instanceof BaseAttestationResult) {
                        BaseAttestationResult attestationResult = (BaseAttestationResult) obj;
                        String str = this.recaptchaV2Token;
                        if (str == null ? attestationResult.getRecaptchaV2Token() == null : str.equals(attestationResult.getRecaptchaV2Token())) {
                                String str2 = this.playIntegrityToken;
                                if (str2 == null ? attestationResult.getPlayIntegrityToken() == null : str2.equals(attestationResult.getPlayIntegrityToken())) {
                                        String str3 = this.recaptchaEnterpriseToken;
                                        if (str3 == null ? attestationResult.getRecaptchaEnterpriseToken() == null : str3.equals(attestationResult.getRecaptchaEnterpriseToken())) {
                                                return true;
                                        }
                                }
                        }
                }
                return false;
        }

        @Override
        public final int hashCode() {
                String str = this.recaptchaV2Token;
                int i = 0;
                // Each token, with null counting as 0, is XORed in and then multiplied by 1000003.
                // Overflow wraps as usual for int. Equal objects get equal hashes because the same
                // three tokens drive equals.
                int hashCode = ((str == null ? 0 : str.hashCode()) ^ 1000003) * 1000003;
                String str2 = this.playIntegrityToken;
                int hashCode2 = (hashCode ^ (str2 == null ? 0 : str2.hashCode())) * 1000003;
                String str3 = this.recaptchaEnterpriseToken;
                if (str3 != null) {
                        i = str3.hashCode();
                }
                return hashCode2 ^ i;
        }

        @Override
        public final String toString() {
                String str = this.recaptchaV2Token;
                String str2 = this.playIntegrityToken;
                String str3 = this.recaptchaEnterpriseToken;
                // A null token prints as the text "null".
                return "AttestationResult{recaptchaV2Token=" + str + ", playIntegrityToken=" + str2
                                + ", recaptchaEnterpriseToken=" + str3 + "}";
        }

        public AttestationResult(@Nullable String str, @Nullable String str2, @Nullable String str3) {
                this.recaptchaV2Token = str;
                this.playIntegrityToken = str2;
                this.recaptchaEnterpriseToken = str3;
        }
}
