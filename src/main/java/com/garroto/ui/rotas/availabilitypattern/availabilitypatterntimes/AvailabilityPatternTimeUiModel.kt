/*
 * Describes one availability slot within a weekday, with start and end times held as strings.
 */
package com.garroto.ui.rotas.availabilitypattern.availabilitypatterntimes

import com.garroto.ui.rotas.availability.DayOfWeek
import java.io.Serializable

/**
 * The var fields can be edited in place, and doing so changes equals and hashCode.
 */
data class AvailabilityPatternTimeUiModel(
    var isAllDay: Boolean,
    var startTime: String,
    var endTime: String,
    val prefType: AvailabilityPatternDayModule.PreferenceType,
    val dayOfWeek: DayOfWeek,
    var index: Int
) : Serializable
