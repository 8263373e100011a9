/*
 * Options value with no settings, passed by the phone hint factory methods; equality rests on type
 * alone, so any two instances are equal and hash alike.
 */
package auth.identity;

import androidx.annotation.Nullable;
import java.util.Arrays;

/**
 * An empty options object; all instances are equal.
 *
 */
public final class NoOptions implements com.google.android.gms.common.api.Api.ApiOptions.Optional {

    @Override
    public final boolean equals(@Nullable Object other) {
        return other instanceof NoOptions;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] {NoOptions.class});
    }
}
