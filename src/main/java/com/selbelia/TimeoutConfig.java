/*
 * Shared timeout constant of 60 seconds, held as a boxed Long.
 */
package com.selbelia;

public class TimeoutConfig {
    public static final Long TIMEOUT_SECONDS = 60L;
}
