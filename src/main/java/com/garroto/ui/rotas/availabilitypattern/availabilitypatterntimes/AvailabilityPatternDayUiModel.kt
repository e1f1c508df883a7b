/*
 * Holds one weekday's availability pattern for display: the day, its label, a mutable list of time
 * slots and an icon, and is Serializable. A nested bundle carries the functions the time cards
 * call. These functions format and parse 24-hour times, edit, add or remove slots, and check for
 * clashes, ordering and minimum duration.
 */
package com.garroto.ui.rotas.availabilitypattern.availabilitypatterntimes

import com.garroto.ui.rotas.availability.DayOfWeek
import com.garroto.ui.rotas.availability.models.DayIcon
import java.io.Serializable

/**
 * The list is mutable, and copy() shares the same list reference, so editing it through a copy
 * also changes the original.
 */
data class AvailabilityPatternDayUiModel(
    val dayOfWeek: DayOfWeek,
    val dayName: String,
    val availabilityTimesUiModels: MutableList<AvailabilityPatternTimeUiModel>,
    val dayIcon: DayIcon
) : Serializable {

    data class AvailabilityPatternDayCallbackModel(
        val formatTo24hrTime: (hours: Int, minutes: Int) -> String,
        val parseFrom24hrTime: (time24hr: String) -> Pair<Int, Int>,
        val updatePatternTimes: (AvailabilityPatternTimeUiModel, AvailabilityPatternDayTimeCard.TimeField, Int, Int) -> Unit,
        val removePatternTime: (DayOfWeek, List<Int>) -> Unit,
        val addNewPatternTime: (DayOfWeek, AvailabilityPatternDayModule.PreferenceType) -> Unit,
        val checkForStartClash: (AvailabilityPatternTimeUiModel, Int, Int) -> Boolean,
        val checkForEndClash: (AvailabilityPatternTimeUiModel, Int, Int) -> Boolean,
        val areTimesLogical: (String, String) -> Boolean,
        val checkForMinimumDuration: (String, String) -> Boolean
    )
}
