/*
 * Collects a Play Integrity token and a reCAPTCHA v2 token through chained setters, then turns
 * them into an AttestationResult whose enterprise token is null.
 */
package auth.internal;

import androidx.annotation.Nullable;

public final class AttestationResultBuilderImpl extends AttestationResultBuilder {
        public String playIntegrityToken;
        public String recaptchaV2Token;

        public AttestationResultBuilderImpl() {
                super(0);
        }

        @Override
        public final BaseAttestationResult build() {
                // Tokens that were never set stay null. Calling build twice gives two separate
                // results that compare equal.
                return new AttestationResult(this.recaptchaV2Token, this.playIntegrityToken, null);
        }

        @Override
        public final AttestationResultBuilder setPlayIntegrityToken(@Nullable String playIntegrityToken) {
                this.playIntegrityToken = playIntegrityToken;
                return this;
        }

        @Override
        public final AttestationResultBuilder setRecaptchaV2Token(@Nullable String recaptchaV2Token) {
                this.recaptchaV2Token = recaptchaV2Token;
                return this;
        }

        /**
         * The int argument is ignored; this behaves like the no-argument constructor.
         */
        public AttestationResultBuilderImpl(int i) {
                super(0);
        }
}
