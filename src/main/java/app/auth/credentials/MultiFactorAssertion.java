package app.auth.credentials;

import androidx.annotation.NonNull;

/**
 * Subclasses must return a non-null factor id, as the annotation requires.
 */
public abstract class MultiFactorAssertion
{

    /**
     * Returns the factor id.
     */
    @NonNull
    public abstract String getFactorId();
}
