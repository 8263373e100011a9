package app.auth.credentials;

import annotations.MaybeNull;

import java.util.List;

public interface EnrolledFactors {
    /**
     * Callers must handle a null list, not only an empty one.
     */
    @MaybeNull
    List<String> getFactorIds();
}
