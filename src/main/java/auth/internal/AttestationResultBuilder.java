/*
 * Declares a fluent builder for attestation results: each setter takes a nullable token and
 * returns the builder for chaining, and build produces the result.
 */
package auth.internal;

import androidx.annotation.Nullable;

public abstract class AttestationResultBuilder {
        public AttestationResultBuilder() {
        }

        public abstract BaseAttestationResult build();

        public abstract AttestationResultBuilder setPlayIntegrityToken(@Nullable String playIntegrityToken);

        public abstract AttestationResultBuilder setRecaptchaV2Token(@Nullable String recaptchaV2Token);

        public AttestationResultBuilder(int i) {
        }
}
