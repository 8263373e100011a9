/*
 * Adapts SessionFiles.Filters.matchesActive to FilenameFilter for File listings; the int
 * constructor ignores its argument.
 */
package util.functional;

import java.io.File;
import java.io.FilenameFilter;

public final class ActiveSessionFilter implements FilenameFilter {
    public ActiveSessionFilter() {}

    @Override
    public final boolean accept(File file, String name) {
        return SessionFiles.Filters.matchesActive(file, name);
    }

    public ActiveSessionFilter(int i) {}
}
