package io.velsavio.capture.datastore;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.b;
import org.joda.time.format.h;

public final class DateConverter {
    private final b formatter = h.a_2.c().a(DateTimeZone.a);

    /**
     * Null in gives null out. parse is static, while format needs an instance for its formatter.
     */
    public static DateTime parse(String value) {
        if (value == null) {
            return null;
        }

        return DateTime.a(value);
    }

    public final String format(DateTime date) {
        if (date == null) {
            return null;
        }

        return formatter.a(date);
    }
}
