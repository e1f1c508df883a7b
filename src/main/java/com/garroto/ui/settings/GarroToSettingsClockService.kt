/*
 * Formats times for the settings screens using Joda-Time, the current clock and the default time
 * zone. It renders a time stamp as a time line over a date line (or "Today"), a shift reminder as
 * a display number plus string resource, and a past instant as a localized "time ago" string.
 */
package com.garroto.ui.settings

import android.content.Context
import com.garroto.R
import com.garroto.utils.clock.GarroToClockService
import net.danlew.android.joda.DateUtils
import org.joda.time.DateTime
import org.joda.time.Period
import org.joda.time.format.DateTimeFormat

class GarroToSettingsClockService(val context: Context) : GarroToClockService(),
    SettingsClockService {

    private val timeAndDateFormat = DateTimeFormat.forPattern("HH:mm\nd MMM")

    override fun getDateAndTimeFromSeconds(seconds: Long): String {
        // Today's bounds in epoch seconds run from midnight to one second before the next
        // midnight, and both ends count as today.
        val today = DateTime.now().withTimeAtStartOfDay().millis / MILLIS_IN_SECOND
        val tomorrow = DateTime.now().plusDays(1).withTimeAtStartOfDay().millis / MILLIS_IN_SECOND - 1

        return if (today <= seconds && seconds <= tomorrow) {
            // Within today only the time line is kept and "Today" replaces the date line, so a
            // time at 14:05 today gives "14:05\nToday".
            timeAndDateFormat.print(seconds * MILLIS_IN_SECOND).substringBefore("\n") + "\nToday"
        } else {
            timeAndDateFormat.print(seconds * MILLIS_IN_SECOND)
        }
    }

    override fun getResourceForShiftReminderMinutes(minutes: Int?): Pair<Int, Int> {
        return when {
            minutes == null -> 0 to R.string.notification_settings_shift_reminder_minutes_never
            minutes == 30 -> 30 to R.string.notification_settings_shift_reminder_minutes_30
            minutes == 60 -> hoursFromMinutes(60) to R.string.notification_settings_shift_reminder_1_hour
            else -> {
                // Hours are truncated by integer division, so 120 gives 2, 90 gives 1 and 45 gives
                // 0 with the hours string.
                hoursFromMinutes(minutes) to R.string.notification_settings_shift_reminder_x_hours
            }
        }
    }

    override fun hoursFromMinutes(minutes: Int): Int {
        return minutes / MIN_IN_HOURS
    }

    override fun getLengthOfTimeAgo(millis: Long): String {
        // The argument is multiplied by 1000, so it is read as seconds since the epoch.
        val asDate = DateTime(millis * MILLIS_IN_SECOND)
        val now = DateTime()
        // The first positive field below picks the unit, and only that field is subtracted from
        // now. So 1 year 3 months ago is passed to DateUtils as exactly one year before now. A
        // future instant has no positive field and falls through to the "now" string.
        val difference = Period(asDate, now)

        return when {
            difference.years > 0 -> {
                DateUtils.getRelativeTimeSpanString(
                    context,
                    now.minusYears(difference.years)
                ).toString()
            }

            difference.months > 0 -> {
                DateUtils.getRelativeTimeSpanString(
                    context,
                    now.minusMonths(difference.months)
                ).toString()
            }

            difference.weeks > 0 -> {
                DateUtils.getRelativeTimeSpanString(
                    context,
                    now.minusWeeks(difference.weeks)
                ).toString()
            }

            difference.days > 0 -> {
                DateUtils.getRelativeTimeSpanString(
                    context,
                    now.minusDays(difference.days)
                ).toString()
            }

            difference.hours > 0 -> {
                DateUtils.getRelativeTimeSpanString(
                    context,
                    now.minusHours(difference.hours)
                ).toString()
            }

            difference.minutes > 0 -> {
                DateUtils.getRelativeTimeSpanString(
                    context,
                    now.minusMinutes(difference.minutes)
                ).toString()
            }

            difference.seconds > 0 -> {
                DateUtils.getRelativeTimeSpanString(
                    context,
                    now.minusSeconds(difference.seconds)
                ).toString()
            }

            else -> context.getString(R.string.settings_security_now)
        }
    }
}
