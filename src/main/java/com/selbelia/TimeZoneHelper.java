/*
 * Returns the default time zone's short standard-time display name, or an empty string if the
 * lookup throws.
 */
package com.selbelia;

import java.util.TimeZone;

public class TimeZoneHelper {

    public static String getTimeZoneName() {
        try {
            return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
        } catch (AssertionError e) {
            return "";
        } catch (Exception e) {
            return "";
        }
    }
}
