/*
 * Contract for objects that report a possibly null list of factor ids.
 */
package app.auth.credentials;

import androidx.annotation.Nullable;
import java.util.List;

public interface EnrolledFactors {
    @Nullable
    List<String> getFactorIds();
}
