/*
 * Groups constant strings and numbers for crash report file names, directories and connection
 * settings, with no behaviour of its own.
 */
package com.selbelia;

public class CrashReportConfig {
    public static final String exceptionSuffix = "_exception";

    public static final String crashSuffix = "_crash";

    public static final String txtExtension = ".txt";

    public static final String crashReportsDir = "crashReports";

    public static final int configVersion = 1;

    public static final int httpsPort = 443;

    public static final String landingPage = "landing";
}
