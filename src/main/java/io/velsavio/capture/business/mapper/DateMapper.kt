/*
 * Converts timestamps into Joda DateTime values in UTC and formats them for display, sharing one
 * PrettyTime and two formatters across all calls.
 */
package io.velsavio.capture.business.mapper

import java.util.Locale
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.ocpsoft.prettytime.PrettyTime

object DateMapper {

    private val prettyTime = PrettyTime(Locale.getDefault())
    private val timestampFormat = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
    private val fullDateFormat = DateTimeFormat.fullDate()

    /**
     * A null string yields null. The parsed clock fields are kept and relabelled as UTC rather
     * than shifted, and text not matching yyyy-MM-dd HH:mm:ss throws.
     */
    fun parseDateTime(time:String?) = time?.let { timestampFormat.parseDateTime(it).withZoneRetainFields(DateTimeZone.UTC) }

    fun toDateTime(time: Long?, unit: TimeUnit): DateTime? = time?.let {
        org.joda.time.DateTime(unit.toMillis(it), DateTimeZone.UTC)
    }

    /**
     * Null gives empty text. A date older than three days prints as a full date, and anything
     * newer, including future times, gets relative text from PrettyTime.
     */
    fun formatDate(dateTime: DateTime?): String {
        if (dateTime == null) return ""
        val threeDaysAgo = DateTime.now().minusDays(3)
        return if (dateTime.isBefore(threeDaysAgo)) {
            fullDateFormat.print(dateTime)
        } else {
            prettyTime.format(dateTime.toDate())
        }
    }
}
