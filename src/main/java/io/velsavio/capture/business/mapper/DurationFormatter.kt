/*
 * Turns a length of time into a short display string built from the app's seconds, minutes and
 * hours string templates. The input is first converted to milliseconds and then compared against
 * nested limits of one minute and one hour, and the first limit it fits under picks the format.
 * Limits are modelled as a sealed class holding a millisecond value, and a private extension on
 * Long compares against them. The Context is used only to resolve the string resources.
 */
package io.velsavio.capture.business.mapper

import android.content.Context
import com.velsavio.ubs.R
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeUnit.HOURS
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.TimeUnit.MINUTES
import java.util.concurrent.TimeUnit.SECONDS

class DurationFormatter(private val context: Context) {

    /**
     * The checks in the when are ordered from the smallest limit to the largest. Because of that,
     * a value under one minute never reaches the minutes branch, and anything over one hour falls
     * through to the hours branch.
     */
    fun formatDuration(duration: Long, unit: TimeUnit): String {
        // TimeUnit.convert saturates to Long.MAX_VALUE or Long.MIN_VALUE instead of overflowing,
        // so a very large duration in a coarse unit ends up in the hours branch.
        val durationInMillis = MILLISECONDS.convert(duration, unit)
        // render seconds
        when {
            durationInMillis.withinThreshold(DurationThreshold.MinuteThreshold()) -> {
                // For example, 45 seconds becomes 45000 ms, which is within one minute, so the
                // seconds template is filled with 45.
                val second = MILLISECONDS.toSeconds(durationInMillis)
                return context.getString(R.string.seconds_template, second)
            }
            // render minutes
            durationInMillis.withinThreshold(DurationThreshold.HourThreshold()) -> {
                // For example, 90000 ms gives 1 minute and a remainder of 30000 ms, which is 30
                // seconds. The result is the minutes template with 1, a space, then the seconds
                // template with 30.
                val minute = MINUTES.convert(durationInMillis, MILLISECONDS)
                val remainingMillisInMinutes = durationInMillis.minus(MINUTES.toMillis(minute))
                val second = SECONDS.convert(remainingMillisInMinutes, MILLISECONDS)
                return StringBuilder().apply {
                    append(context.getString(R.string.minutes_template, minute))
                    // Seconds are appended only when the remainder is at least one whole second,
                    // so 120000 ms renders as the minutes part alone.
                    if (second > 0) {
                        append(" ")
                        append(context.getString(R.string.seconds_template, second))
                    }
                }.toString()
            }
            else -> { // mo idea about rendering with hour or longer
                // For example, 3723000 ms splits into 1 hour, a remainder of 123000 ms giving 2
                // minutes, and a remainder of 3000 ms giving 3 seconds. Unlike the minutes branch,
                // all three parts are always joined, even when one of them is 0.
                val hour = HOURS.convert(durationInMillis, MILLISECONDS)
                val remainingMillisInHours = durationInMillis.minus(HOURS.toMillis(hour))
                val minute = MINUTES.convert(remainingMillisInHours, MILLISECONDS)
                val remainingMillisInMinutes = remainingMillisInHours.minus(MINUTES.toMillis(minute))
                val second = SECONDS.convert(remainingMillisInMinutes, MILLISECONDS)
                return context.getString(R.string.hours_template, hour) + " " +
                        context.getString(R.string.minutes_template, minute) + " " +
                        context.getString(R.string.seconds_template, second)
            }
        }
    }

    private fun Long.withinThreshold(minuteThreshold: DurationThreshold): Boolean {
        // The comparison is inclusive, so a value exactly equal to the limit counts as within it.
        return this <= minuteThreshold.thresholdMillis
    }

    /**
     * Each subclass fixes its limit in its constructor: MinuteThreshold holds 60000 ms and
     * HourThreshold holds 3600000 ms.
     */
    sealed class DurationThreshold(val thresholdMillis: Long) {
        class MinuteThreshold: DurationThreshold(MINUTES.toMillis(1))
        class HourThreshold: DurationThreshold(HOURS.toMillis(1))
    }


}
