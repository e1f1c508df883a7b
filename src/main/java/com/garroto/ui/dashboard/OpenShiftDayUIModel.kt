/*
 * One selectable day in the open-shifts strip, holding its date, start time, day label, shift
 * count and the style values used to draw it.
 */
package com.garroto.ui.dashboard

data class OpenShiftDayUIModel(var dayOfMonth: Long,
                               var startTime: Long,
                               var day: String,
                               var numberOfShift: String,
                               var shiftsBackground: Int,
                               var shiftsTextStyle: Int,
                               var selectable: Boolean,
                               var dayTextStyle: Int,
)
