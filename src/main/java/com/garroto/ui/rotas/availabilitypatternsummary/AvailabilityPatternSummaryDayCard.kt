/*
 * Renders one day of an availability pattern as a card, and does all of its work during
 * construction. It inflates the card layout and shows the availability and unavailability headings
 * only when the day has at least one entry of that kind. It then sets the day name and adds one
 * text row per time entry to the matching list. The card keeps the day model but has no way to
 * refresh itself, so a changed day needs a new card.
 */
package com.garroto.ui.rotas.availabilitypatternsummary

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garroto.R
import com.garroto.ui.rotas.availabilitypattern.availabilitypatterntimes.AvailabilityPatternDayModule
import com.garroto.ui.rotas.availabilitypattern.availabilitypatterntimes.AvailabilityPatternDayUiModel

class AvailabilityPatternSummaryDayCard(private val patternDay: AvailabilityPatternDayUiModel, context: Context?, attr: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attr, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.availability_pattern_summary_day_card, this, true)
        val availLabel = findViewById<TextView>(R.id.av_pattern_summary_card_day_title_availability)
        // A heading is GONE when no entry has its type, so a day with only unavailable times shows
        // no availability heading at all.
        availLabel.visibility = if (patternDay.availabilityTimesUiModels.any { it.prefType == AvailabilityPatternDayModule.PreferenceType.AVAILABILITY }) View.VISIBLE else View.GONE
        val unavailLabel = findViewById<TextView>(R.id.av_pattern_summary_card_day_title_unavailability)
        unavailLabel.visibility = if (patternDay.availabilityTimesUiModels.any { it.prefType == AvailabilityPatternDayModule.PreferenceType.UNAVAILABILITY }) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.av_pattern_summary_day_card_title).text = patternDay.dayName
        buildTimeListsForDay()
    }

    /**
     * Turns each time entry into a navy TextView. An all-day entry shows the all-day string, and
     * any other entry formats its start and end times into the summary time string. It depends on
     * the layout already being inflated by init, since both target lists are looked up inside it.
     * The map result is discarded, so map is used here only for its side effects.
     */
    private fun buildTimeListsForDay() {
        patternDay.availabilityTimesUiModels.map {
            TextView(context).apply {
                text = if (it.isAllDay)
                    context.getString(R.string.all_day)
                else
                    context?.getString(R.string.av_pattern_summary_time_string, it.startTime, it.endTime)
                setTextColor(ContextCompat.getColor(context, R.color.navy))
                // Any type other than AVAILABILITY lands in the unavailability list.
                if (it.prefType == AvailabilityPatternDayModule.PreferenceType.AVAILABILITY) {
                    // The this@ qualifier is needed because inside apply an unqualified
                    // findViewById would search the new TextView rather than the card.
                    this@AvailabilityPatternSummaryDayCard.findViewById<LinearLayout>(R.id.av_pattern_summary_day_card_times_list_availability).addView(this)
                } else {
                    this@AvailabilityPatternSummaryDayCard.findViewById<LinearLayout>(R.id.av_pattern_summary_day_card_times_list_unavailability).addView(this)
                }
            }
        }
    }


}
