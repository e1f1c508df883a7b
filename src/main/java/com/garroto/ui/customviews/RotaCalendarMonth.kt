/*
 * Holds the list of day cells for one month.
 */
package com.garroto.ui.customviews

data class RotaCalendarMonth(
    val calendarDays: List<RotaCalendarDay>
)
