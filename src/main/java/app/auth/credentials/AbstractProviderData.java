/*
 * Abstract provider record built on ProviderInfoBase; both constructors ignore any marker argument
 * and call super(0), while subclasses supply getProviderName.
 */
package app.auth.credentials;

import androidx.annotation.NonNull;

public abstract class AbstractProviderData extends ProviderInfoBase {

	public AbstractProviderData() {
		super(0);
	}

	@Override
	@NonNull
	public String getProviderId() {
		return providerId;
	}

	@NonNull
	public abstract String getProviderName();

	public AbstractProviderData(int marker) {
		super(0);
	}
}
