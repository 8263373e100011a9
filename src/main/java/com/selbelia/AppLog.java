/*
 * Writes app log lines to Android Log under a tag prefixed with "Appflow_", but only while the
 * static enabled flag is true. Every public level method passes its message to logChunked. That
 * method splits long messages into pieces of at most maxChunkLength characters and picks the Log
 * method from the level. Warn and error pieces get a prefix naming the calling class and line,
 * found by walking the current stack. Throwables are turned into text by stackTraceToString and
 * appended to the message before chunking.
 */
package com.selbelia;

import android.text.TextUtils;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class AppLog {
    /** 单条日志按该长度分段输出 */
    public static final int maxChunkLength = 2000;

    /**
     * These are the level codes logChunked recognises; any other value falls to the default branch
     * and is written as an error.
     */
    public static final int levelVerbose = 1;
    public static final int levelDebug = 2;
    public static final int levelInfo = 3;
    public static final int levelWarn = 4;
    public static final int levelError = 5;

    /**
     * This switch is read on every call and starts as false, so nothing is written until
     * setEnabled(true) is called.
     */
    public static boolean enabled = false;

    /**
     * A null message or the disabled state returns before any work, and an empty message writes
     * nothing because the loop body never runs.
     */
    public static void logChunked(int level, String tag, String msg) {
        if (!enabled || msg == null) {
            return;
        }
        final String tagss = "Appflow_" + tag;
        final int length = msg.length();
        int offset = 0;
        while (offset < length) {
            final int end = Math.min(offset + maxChunkLength, length);
            final String piece = msg.substring(offset, end);
            switch (level) {
                case levelError:
                    // The caller location is looked up again for each piece, so every piece of a
                    // long error carries the same prefix.
                    Log.e(tagss, withCallerLocation(piece));
                    break;
                case levelWarn:
                    Log.w(tagss, withCallerLocation(piece));
                    break;
                case levelInfo:
                    Log.i(tagss, piece);
                    break;
                case levelDebug:
                    Log.d(tagss, piece);
                    break;
                case levelVerbose:
                    Log.v(tagss, piece);
                    break;
                default:
                    Log.e(tagss, piece);
            }
            offset = end;
        }
    }

    public static void error(String tag, String message) {
        logChunked(levelError, tag, message);
    }

    public static void info(String tag, String message) {
        logChunked(levelInfo, tag, message);
    }

    public static void verbose(String tag, String message) {
        logChunked(levelVerbose, tag, message);
    }

    public static void debug(String tag, String message) {
        logChunked(levelDebug, tag, message);
    }

    public static void warn(String tag, String message) {
        logChunked(levelWarn, tag, message);
    }

    /**
     * It takes the same arguments as the other level methods but writes nothing, whatever the
     * value of enabled.
     */
    public static void silent(String tag, String message) {
    }

    public static void setEnabled(boolean enabled) {
        AppLog.enabled = enabled;
    }

    public static void errorWithStack(String tag, String message, final Throwable throwable) {
        // The newline is added only when message has text, so the empty message from logThrowable
        // yields just the stack trace.
        final String msg = new StringBuilder(message).append(TextUtils.isEmpty(message) ? "" : "\n").append(stackTraceToString(throwable)).toString();
        logChunked(levelError, tag, msg);

    }

    public static void logThrowable(String tag, Throwable throwable) {

        errorWithStack(tag, "", throwable);
    }


    /**
     * It returns the full printStackTrace text, which includes the chained "Caused by" sections,
     * and a null throwable gives an empty string.
     */
    public static String stackTraceToString(Throwable tr) {
        if (tr == null) {
            return "";
        }

        Throwable t = tr;
        while (t != null) {
            t = t.getCause();
        }

        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    /**
     * It scans frames from the top and first waits for a frame from AppLog, so frames above it
     * such as getStackTrace itself are skipped. The first non-AppLog frame after that is the code
     * that called the logging method.
     */
    public static String withCallerLocation(final String message) {
        final StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        StackTraceElement callerElement = null;
        boolean appLogFound = false;
        for (final StackTraceElement element : stackTraceElements) {
            appLogFound |= element.getClassName().equals(AppLog.class.getName());
            if (appLogFound && !element.getClassName().equals(AppLog.class.getName())) {
                callerElement = element;
                break;
            }
        }
        if (callerElement == null) {
            return message;
        }

        String callerClassName = callerElement.getClassName();
        final int dotIndex = callerClassName.lastIndexOf(".");
        if (dotIndex != -1) {
            callerClassName = callerClassName.substring(dotIndex + 1);
        }
        return "(" + callerClassName + ".java:" + callerElement.getLineNumber() + ") " + message;
    }
}
