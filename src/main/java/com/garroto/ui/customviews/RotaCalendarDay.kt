/*
 * One calendar cell; dayType and eventColours are vars, so they can change after creation.
 */
package com.garroto.ui.customviews

import com.garroto.ui.customviews.calendar.DayType

data class RotaCalendarDay(
    val day: Long = 0L,
    val label: String = "",
    var dayType: DayType = DayType.INACTIVE,
    var eventColours: List<String> = listOf()
)
