/*
 * FilenameFilter that passes each directory and name to SessionFiles.Filters.matchesFinalized; the
 * int constructor ignores its argument.
 */
package util.functional;

import java.io.File;
import java.io.FilenameFilter;

public final class FinalizedSessionFilter implements FilenameFilter {
    public FinalizedSessionFilter() {}

    @Override
    public final boolean accept(File file, String name) {
        return SessionFiles.Filters.matchesFinalized(file, name);
    }

    public FinalizedSessionFilter(int i) {}
}
