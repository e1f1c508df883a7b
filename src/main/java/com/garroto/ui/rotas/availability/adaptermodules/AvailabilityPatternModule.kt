/*
 * Adapter row for one availability pattern. The companion's bind callback reads the pattern from
 * the bound item, fills a day label and icon for each day model, and sets the repeats text from a
 * string resource filled with the repeat count. The stable id and timestamp come straight from the
 * pattern.
 */
package com.garroto.ui.rotas.availability.adaptermodules

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import com.github.nitrico.lastadapter.Type
import com.garroto.R
import com.garroto.databinding.AvailabilityPatternModuleBinding
import com.garroto.ui.rotas.RotasModule
import com.garroto.ui.rotas.availability.models.AvailabilityUiModels

class AvailabilityPatternModule(val availabilityPattern: AvailabilityUiModels.AvailabilityPatternUiModel) : RotasModule() {

    /**
     * Widens the Int id, so patternID 42 gives stable id 42L.
     */
    override val stableId: Long get() = availabilityPattern.patternID.toLong()
    override val timestamp: Long get() = availabilityPattern.patternTimestamp

    companion object {
        @SuppressLint("SetTextI18n")
        val binding: Type<AvailabilityPatternModuleBinding> = Type<AvailabilityPatternModuleBinding>(R.layout.availability_pattern_module).onBind {
            val binding = it.binding
            // With no item bound, the callback leaves the views as they are.
            if (binding.item != null) {
                // set day view data
                val availabilityPattern = binding.item!!.availabilityPattern

                for (day in availabilityPattern.patternDayModels) {
                    val dayOfWeekModel = day.dayOfWeek
                    val dayIcon = day.dayIcon
                    // Views are looked up by the ids carried on each day's model, so the
                    // preferences view must contain a TextView and an ImageView for every titleId
                    // and iconId used.
                    binding.availabilityPatternPreferencesView.findViewById<TextView>(dayOfWeekModel.titleId)
                            .text = dayOfWeekModel.capitalisedShortName
                    binding.availabilityPatternPreferencesView.findViewById<ImageView>(dayOfWeekModel.iconId)
                            .setImageResource(dayIcon.getIconRes())
                }

                //repeating text...
                binding.availabilityPatternRepeatsText.text = String.format(it.itemView.context.getString(
                        availabilityPattern.patternRepeatString, availabilityPattern.patternRepeats))
            }
        }
    }
}
