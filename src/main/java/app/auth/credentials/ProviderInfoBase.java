/*
 * Holds a public, mutable providerId that getProviderId returns; neither constructor assigns it,
 * so it starts null.
 */
package app.auth.credentials;

import androidx.annotation.NonNull;

public class ProviderInfoBase {

	@NonNull
	public String providerId;

	public ProviderInfoBase() {
	}

	@NonNull
	public String getProviderId() {
		return providerId;
	}

	public ProviderInfoBase(int marker) {
	}

}
