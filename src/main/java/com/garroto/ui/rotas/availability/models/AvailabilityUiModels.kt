/*
 * UI state for the availability screen, as a closed set of cases. Because the class is sealed, a
 * `when` over it covers the calendar, a pattern and the empty case. The pattern case holds text
 * that is already formatted, a string resource id with its repeat count, and its day models, and
 * it can be serialized whole.
 */
package com.garroto.ui.rotas.availability.models

import androidx.annotation.StringRes
import com.garroto.ui.customviews.calendar.RotaEventType
import com.garroto.ui.customviews.calendar.StartOfWeek
import com.garroto.ui.rotas.availabilitypattern.availabilitypatterntimes.AvailabilityPatternDayUiModel
import java.io.Serializable

sealed class AvailabilityUiModels {

    data class AvailabilityCalendarUiModel(val startOfWeek: StartOfWeek) : AvailabilityUiModels() {
        /**
         * One calendar entry: the date in milliseconds and its event type.
         */
        data class AvCalendarEvent(val dateMillis: Long, val eventType: RotaEventType)
    }

    /**
     * patternDayModels defaults to an empty list, and an empty list draws no day views in the
     * pattern row.
     */
    data class AvailabilityPatternUiModel(val patternID: Int,
                                          val patternUserId: Int,
                                          val patternTimestamp: Long,
                                          val patternTitle: String,
                                          val patternDates: String,
                                          val startDateString: String,
                                          val endDateString: String,
                                          val patternOngoing: Boolean,
                                          @StringRes
                                          val patternRepeatString: Int,
                                          val patternRepeats: Int,
                                          val patternDayModels: List<AvailabilityPatternDayUiModel> = listOf()) : AvailabilityUiModels(), Serializable

    /**
     * Singleton with no state, because the empty case carries no data.
     */
    object AvailabilityEmptyUiModel : AvailabilityUiModels()

}
