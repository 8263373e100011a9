/*
 * Exposes a fixed list of strings as enrolled factor ids and returns the very list given to the
 * constructor, without copying it.
 */
package auth.internal;

import java.util.List;

import app.auth.credentials.EnrolledFactors;

public final class StringListSupplier implements EnrolledFactors {
        public final List<String> values;

        public StringListSupplier(List<String> list) {
                this.values = list;
        }

        @Override
        public final List<String> getFactorIds() {
                return this.values;
        }
}
