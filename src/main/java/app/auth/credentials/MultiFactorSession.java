/*
 * Abstract parcelable session type with no members beyond two empty constructors.
 */
package app.auth.credentials;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public abstract class MultiFactorSession extends AbstractSafeParcelable {

  public MultiFactorSession() {}

  public MultiFactorSession(int i) {}
}
