package com.garroto.ui.settings

interface SettingsClockService {

    /**
     * Returns date and time for giving seconds amount
     */
    fun getDateAndTimeFromSeconds(seconds: Long): String

    /**
     * Gets the display value and string resource for shift reminder minutes.
     *
     * @param minutes the minutes to get the resource for
     * @return a pair of the number to display and the associated string resource ID
     */
    fun getResourceForShiftReminderMinutes(minutes: Int?): Pair<Int, Int>

    /**
     * Integer division, so 150 minutes gives 2.
     */
    fun hoursFromMinutes(minutes: Int): Int

    /**
     * The implementation here reads the value as epoch seconds.
     */
    fun getLengthOfTimeAgo(millis: Long): String
}
