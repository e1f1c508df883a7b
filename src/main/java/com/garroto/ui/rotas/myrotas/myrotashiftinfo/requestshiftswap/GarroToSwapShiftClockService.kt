/*
 * Turns day counts and shift timestamps into values for the swap screen. Timestamps are taken as
 * seconds and multiplied by 1000 because Joda DateTime expects milliseconds, and they are
 * formatted in the default time zone.
 */
package com.garroto.ui.rotas.myrotas.myrotashiftinfo.requestshiftswap

import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class GarroToSwapShiftClockService : SwapShiftClockService {

    override fun daysToMinutes(days: Int): Int {
        return days * Days.ONE.toStandardSeconds().seconds
    }

    override fun shiftFormatting(startTime: Long, endTime: Long): String {
        val startStamp = DateTime(startTime * 1000).toString(stampToDayMonth)
        // The end prints only hours and minutes, so a shift ending on a later day shows no end
        // day.
        val endStamp = time24HR.print(DateTime(endTime * 1000))
        return "$startStamp - $endStamp"
    }

    private val stampToDayMonth: DateTimeFormatter = DateTimeFormat.forPattern("EEE d MMM HH:mm")
    private val time24HR: DateTimeFormatter = DateTimeFormat.forPattern("HH:mm")
}
