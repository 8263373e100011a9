/*
 * FilenameFilter that accepts a name exactly when ReportFiles.matches does; the int constructor
 * ignores its argument.
 */
package util.functional;

import java.io.File;
import java.io.FilenameFilter;

public final class ReportFileFilter implements FilenameFilter {
    public ReportFileFilter() {}

    @Override
    public final boolean accept(File file, String name) {
        return ReportFiles.matches(file, name);
    }

    public ReportFileFilter(int i) {}
}
