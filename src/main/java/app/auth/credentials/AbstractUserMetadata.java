/*
 * Abstract base on ProviderInfoBase whose subclasses supply getMetadata; the int marker
 * constructor argument is ignored.
 */
package app.auth.credentials;

import androidx.annotation.NonNull;

public abstract class AbstractUserMetadata extends ProviderInfoBase {
	public AbstractUserMetadata() {
		super(0);
	}

	@NonNull
	public abstract MultiFactorInfo getMetadata();

	public AbstractUserMetadata(int marker) {
		super(0);
	}
}
