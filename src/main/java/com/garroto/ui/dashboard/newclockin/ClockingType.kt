/*
 * Lists the clocking actions. For each one it gives the button text resource, the button
 * background colour resource and the action string sent with break requests.
 */
package com.garroto.ui.dashboard.newclockin

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

import com.garroto.R

enum class ClockingType {
    CLOCK_IN {
        @StringRes
        override fun getClockingEventText(): Int = R.string.dashboard_clocking_action_clock_in

        @ColorRes
        override fun getBackgroundColor(): Int = R.color.primary_positive_button_color

        override fun getApiAction(): String = ""
    },
    /**
     * Same text, colour and action string as CLOCK_IN. GarroToClockingApiService sends both
     * through the same clock-in call.
     */
    CLOCK_IN_NO_SHIFT {
        @StringRes
        override fun getClockingEventText(): Int = R.string.dashboard_clocking_action_clock_in

        @ColorRes
        override fun getBackgroundColor(): Int = R.color.primary_positive_button_color

        override fun getApiAction(): String = ""
    },
    /**
     * The only entry that uses the negative button colour.
     */
    CLOCK_OUT {
        @StringRes
        override fun getClockingEventText(): Int = R.string.dashboard_clocking_action_clock_out

        @ColorRes
        override fun getBackgroundColor(): Int = R.color.primary_negative_button_color

        override fun getApiAction(): String = ""
    },
    /**
     * START_BREAK and END_BREAK are the only entries whose action string is not empty.
     */
    START_BREAK {
        @StringRes
        override fun getClockingEventText(): Int = R.string.dashboard_clocking_action_start_break

        @ColorRes
        override fun getBackgroundColor(): Int = R.color.primary_positive_button_color

        override fun getApiAction(): String = "start_break"
    },
    END_BREAK {
        @StringRes
        override fun getClockingEventText(): Int = R.string.dashboard_clocking_action_end_break

        @ColorRes
        override fun getBackgroundColor(): Int = R.color.primary_positive_button_color

        override fun getApiAction(): String = "end_break"
    };

    @StringRes
    abstract fun getClockingEventText(): Int

    @ColorRes
    abstract fun getBackgroundColor(): Int

    /**
     * Read only by the break request path in GarroToClockingApiService. The clock-in and clock-out
     * calls do not send it.
     */
    abstract fun getApiAction(): String
}
