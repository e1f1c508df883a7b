/*
 * Immutable snapshot of the pattern being edited, carried from the view model to the dialog.
 * Changes go through copy(), and start and end are kept both as API date strings and as year,
 * month, day and display parts. A null patternId marks a pattern that has not been saved.
 */
package com.garroto.ui.rotas.availabilitypattern

import com.garroto.ui.rotas.availabilitypattern.availabilitypatterntimes.AvailabilityPatternDayUiModel
import java.io.Serializable

data class ExtendedAvailabilityPatternUiModel(
        val startDate: String,
        val startMonth: Int,
        val startDayOfMonth: Int,
        val startYear: Int,
        val startDateFieldString: String,
        val endDate: String? = null,
        val endYear: Int,
        val endMonth: Int,
        val endDayOfMonth: Int,
        val endDateFieldString: String,
        val patternDays: List<AvailabilityPatternDayUiModel>,
        val patternId: Int? = null,
        val patternTitle: String = "",
        val patternOngoing: Boolean = false,
        val patternRepeatWeeks: Int = 1,
        val patternUserId: Int,
        val saveComplete: Boolean,
        val callbacks: AvailabilityPatternDayUiModel.AvailabilityPatternDayCallbackModel) : Serializable
