/*
 * Describes each shift-reminder choice with its lead time in minutes, a string resource, and the
 * number shown in that string. A stored minute value can be turned back into its option.
 */
package com.garroto.ui.settings.notificationsettings

import androidx.annotation.StringRes

import com.garroto.R

enum class ShiftReminderOptions(val minutes: Int?,@StringRes val stringRes: Int,val displayValue: Int) {
    NEVER(null, R.string.notification_settings_shift_reminder_minutes_never, 0),
    THIRTY_MINS(30, R.string.notification_settings_shift_reminder_minutes_30, 30),
    /**
     * displayValue is in the unit of its string, so one hour shows 1, while thirty minutes shows
     * 30.
     */
    ONE_HOUR(60, R.string.notification_settings_shift_reminder_1_hour, 1),
    TWO_HOURS(60 * 2, R.string.notification_settings_shift_reminder_x_hours, 2),
    SIX_HOURS(60 * 6, R.string.notification_settings_shift_reminder_x_hours, 6),
    TWELVE_HOURS(60 * 12, R.string.notification_settings_shift_reminder_x_hours, 12),
    TWNETY_FOUR_HOURS(60 * 24, R.string.notification_settings_shift_reminder_x_hours, 24);

    companion object {
        /**
         * A null duration matches NEVER. A value with no option, such as 45, makes first throw
         * NoSuchElementException.
         */
        fun reminderOptionForDuration(duration: Int?): ShiftReminderOptions =
            values().first { option ->
                option.minutes == duration
            }
    }
}
