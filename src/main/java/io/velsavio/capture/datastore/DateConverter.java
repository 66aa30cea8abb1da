/*
 * Converts between Joda DateTime values and ISO-8601 strings, returning null for null input in
 * either direction.
 */
package io.velsavio.capture.datastore;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public final class DateConverter {
    private final DateTimeFormatter formatter = ISODateTimeFormat.dateTime().withZone(DateTimeZone.UTC);

    public static DateTime parse(String value) {
        if (value == null) {
            return null;
        }

        // Joda's DateTime.parse keeps the offset written in the string rather than moving the
        // value to UTC.
        return DateTime.parse(value);
    }

    public final String format(DateTime date) {
        if (date == null) {
            return null;
        }

        // Always prints in UTC with milliseconds, whatever zone the given date carries.
        return formatter.print(date);
    }
}
