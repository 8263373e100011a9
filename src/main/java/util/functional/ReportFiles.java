package util.functional;

import java.io.File;

/** Names of the crash report files: "report_<timestamp>.json". */
final class ReportFiles {
    private ReportFiles() {}

    static boolean matches(File dir, String name) {
        return name.matches("^report_[0-9]+\\.json$");
    }
}
