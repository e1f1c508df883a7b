/*
 * Pairs a day in milliseconds with an event type and colour string.
 */
package com.garroto.ui.customviews

import com.garroto.ui.customviews.calendar.RotaEventType

data class RotaCalendarEvent(
    val dayInMillis: Long,
    val type: RotaEventType,
    val color: String
)
