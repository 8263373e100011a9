/*
 * Turns dates and millisecond timestamps into display text and compares timestamps by calendar
 * day. Day comparisons go through formatDayKey, so isSameDay and isYesterday judge days in the
 * device's default time zone rather than by elapsed hours.
 */
package app.datetime

import android.content.Context
import android.text.format.DateUtils
import app.R
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateFormatter {

    /**
     * Joins the full localized date and the short time through the date_time_format resource,
     * whose placeholders decide their order.
     */
    fun formatStartTime(context: Context, startTime: Date): String {
        val datePart = DateFormat.getDateInstance(DateFormat.FULL).format(startTime)
        val timePart = DateFormat.getTimeInstance(DateFormat.SHORT).format(startTime)
        return context.resources.getString(R.string.date_time_format, datePart, timePart)
    }

    fun formatDayKey(millisTimestamp: Long): String {
        val calendar = Calendar.getInstance(Locale.ENGLISH)
        calendar.timeInMillis = millisTimestamp
        return android.text.format.DateFormat.format("dd-MM-yyyy", calendar).toString()
    }

    /**
     * Timestamps two minutes apart across midnight, such as 23:59 and 00:01, give false; twenty
     * hours apart within one day give true.
     */
    fun isSameDay(millisTimestamp1: Long, millisTimestamp2: Long): Boolean {
        return formatDayKey(millisTimestamp1) == formatDayKey(millisTimestamp2)
    }

    fun isToday(millisTimestamp: Long): Boolean {
        return DateUtils.isToday(millisTimestamp)
    }

    fun isYesterday(millisTimestamp: Long): Boolean {
        // The calendar day before today, so a day of 23 or 25 hours (a clock change) counts whole.
        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }
        return isSameDay(millisTimestamp, yesterday.timeInMillis)
    }

    fun formatTime(millisTimestamp: Long): String {
        return DateFormat.getTimeInstance(DateFormat.SHORT).format(millisTimestamp)
    }

    fun formatRelativeDay(millisTimestamp: Long): String {
        return when {
            // Today is checked before yesterday; both labels stay French whatever the device
            // locale, while other days get the locale's full date.
            DateUtils.isToday(millisTimestamp) -> "Aujourd'hui"
            isYesterday(millisTimestamp) -> "Hier"
            else -> DateFormat.getDateInstance(DateFormat.FULL).format(millisTimestamp)
        }
    }
}
