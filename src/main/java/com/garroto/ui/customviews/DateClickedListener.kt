/*
 * Callback interface that reports which RotaCalendarDay the user selected.
 */
package com.garroto.ui.customviews

interface DateClickedListener {
    fun dateSelected(calendarDay: RotaCalendarDay)
}
