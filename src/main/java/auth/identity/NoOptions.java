package auth.identity;

import java.util.Arrays;

import m.p0_2;

/**
 * An empty options object; all instances are equal.
 *
 */
public final class NoOptions implements com.google.android.gms.common.api.a_2.d_2.f_2 {

    @Override
    public final boolean equals(@p0_2 Object other) {
        // Equality depends only on type.
        return other instanceof NoOptions;
    }

    @Override
    public final int hashCode() {
        // Hashing the class gives every instance the same hash.
        return Arrays.hashCode(new Object[] {NoOptions.class});
    }
}
