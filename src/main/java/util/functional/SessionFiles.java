package util.functional;

import java.io.File;

/** Names of the session files: "session_<id>.active" while written, "session_<id>.json" once closed. */
final class SessionFiles {
    private SessionFiles() {}

    static final class Filters {
        private Filters() {}

        static boolean matchesActive(File dir, String name) {
            return name.matches("^session_[0-9A-Za-z-]+\\.active$");
        }

        static boolean matchesFinalized(File dir, String name) {
            return name.matches("^session_[0-9A-Za-z-]+\\.json$");
        }
    }
}
