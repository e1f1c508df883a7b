/*
 * Renders one weekday of an availability pattern as a list item. On each bind it empties the day's
 * container and adds one AvailabilityPatternDayTimeCard per time model. Each card gets lambdas
 * that read the bound item when they run: one toggles the four add controls, one decides whether
 * removal needs confirmation, and one sends the remaining time indices to removePatternTime. The
 * two add buttons call addNewPatternTime with a PreferenceType, and each PreferenceType constant
 * supplies the title, colour and background resources for its card.
 */
package com.garroto.ui.rotas.availabilitypattern.availabilitypatterntimes

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.github.nitrico.lastadapter.StableId
import com.github.nitrico.lastadapter.Type
import com.garroto.R
import com.garroto.databinding.AvailabilityPatternDayModuleBinding
import com.garroto.ui.rotas.availability.DayOfWeek

/**
 * Compared against the list size with a strict greater-than, so two times give 2 > 1 and a dialog,
 * while one time gives 1 > 1 and no dialog.
 */
private const val SHOULD_DISPLAY_CONFIRM_DIALOG = 1 // if only one item in list, no confirmation dialog on remove

/**
 * One list item for a single day, carrying the day's model and callbacks plus the fragment manager
 * and error sink that are handed to every card built for it.
 */
class AvailabilityPatternDayModule(
    val patternDayUiModel: AvailabilityPatternDayUiModel,
    val callbackModel: AvailabilityPatternDayUiModel.AvailabilityPatternDayCallbackModel,
    val fragmentManager: FragmentManager,
    val displayError: (String) -> Unit
) : StableId {

    /**
     * The id comes only from the day's index, so the same day keeps its id across rebinds, and two
     * modules for the same day would share an id.
     */
    override val stableId = patternDayUiModel.dayOfWeek.index.toLong()

    companion object {

        // This onBind runs on every bind and recycled rebind, so everything below must rebuild the
        // row from scratch.
        val binding =
            Type<AvailabilityPatternDayModuleBinding>(R.layout.availability_pattern_day_module).onBind {

                // These four views are captured so the enable callback passed to each card can
                // switch all of them together.
                val patternDayAddAvailabilityButton =
                    it.itemView.findViewById<TextView>(R.id.pattern_day_add_availability_button)
                val patternDayAddAvailabilityIcon =
                    it.itemView.findViewById<ImageView>(R.id.pattern_day_add_availability_icon)
                val patternDayAddUnavailabilityButton =
                    it.itemView.findViewById<TextView>(R.id.pattern_day_add_unavailability_button)
                val patternDayAddUnavailabilityIcon =
                    it.itemView.findViewById<ImageView>(R.id.pattern_day_add_unavailability_icon)
                it.binding.let { binding ->
                    val patternDayTImes = binding.patternDayTimesList
                    // Recycled rows still hold the previous item's cards, and without this clear
                    // the new cards would be appended after the old ones.
                    patternDayTImes.removeAllViews()
                    // If the item or its list is null, the container stays empty, but the
                    // add-button listeners below are still set.
                    binding.item?.patternDayUiModel?.availabilityTimesUiModels?.let { currentModels ->
                        //For each map a new card to the list
                        currentModels.forEach { model ->
                            patternDayTImes.addView(
                                buildPatternDayTimeCard(
                                    binding.item!!.callbackModel,
                                    binding.item!!.patternDayUiModel.dayOfWeek,
                                    it.itemView.context,
                                    model,
                                    { addEnabled ->
                                        //A presented card tells us whether the add buttons should be enabled
                                        patternDayAddAvailabilityButton.isEnabled = addEnabled
                                        patternDayAddAvailabilityIcon.isEnabled = addEnabled
                                        patternDayAddUnavailabilityButton.isEnabled = addEnabled
                                        patternDayAddUnavailabilityIcon.isEnabled = addEnabled
                                    },
                                    {
                                        //If the card asks if it should display an alert - check if there are more than one
                                        binding.item?.patternDayUiModel?.availabilityTimesUiModels?.let { times ->
                                            times.size > SHOULD_DISPLAY_CONFIRM_DIALOG
                                        } ?: false
                                    },
                                    { dayOfWeek, index ->
                                        //todo if the card is only removed - where do the re-enabled buttons go?
                                        //If the card is removed - we need to send the new pattern times back into the list
                                        it.binding.item?.let { item ->
                                            item.patternDayUiModel.let {
                                                // Builds the surviving indices, not models: with
                                                // times indexed 0, 1 and 2, removing index 1 sends
                                                // [0, 2] for that day.
                                                val newModels =
                                                    it.availabilityTimesUiModels.filter { it.index != index }.map { it.index }
                                                binding.item?.callbackModel?.removePatternTime?.invoke(
                                                    dayOfWeek, newModels
                                                )
                                            }
                                        }
                                    },
                                    binding.item!!.displayError,
                                    binding.item!!.fragmentManager!!
                                )
                            )
                        }
                    }

                    // The listener is replaced on each bind and reads binding.item at click time,
                    // so it uses whichever item is bound when tapped.
                    binding.patternDayAddAvailabilityButton.setOnClickListener {
                        binding.item?.callbackModel?.addNewPatternTime?.invoke(
                            binding.item!!.patternDayUiModel.dayOfWeek,
                            PreferenceType.AVAILABILITY
                        )
                    }

                    // Mirrors the availability button but requests an UNAVAILABILITY time for the
                    // same day.
                    binding.patternDayAddUnavailabilityButton.setOnClickListener {
                        binding.item?.callbackModel?.addNewPatternTime?.invoke(
                            binding.item!!.patternDayUiModel.dayOfWeek,
                            PreferenceType.UNAVAILABILITY
                        )
                    }

                }
            }

        // Plain factory that forwards its arguments, taking the start time, end time and
        // preference type from the time model itself.
        private fun buildPatternDayTimeCard(
            callbackModel: AvailabilityPatternDayUiModel.AvailabilityPatternDayCallbackModel,
            dayOfWeek: DayOfWeek,
            context: Context,
            timeModel: AvailabilityPatternTimeUiModel,
            setAddButtonsAreEnabled: (addButtonsAreEnabled: Boolean) -> Unit,
            shouldDisplayDialog: () -> Boolean,
            clearForAllDay: (DayOfWeek, Int) -> Unit,
            displayError: (String) -> Unit,
            fragmentManager: FragmentManager
        ) = AvailabilityPatternDayTimeCard(
            context = context,
            timeModel = timeModel,
            dayOfWeek = dayOfWeek,
            callbackModel = callbackModel,
            setAddButtonsAreEnabled = setAddButtonsAreEnabled,
            clearForAllDay = clearForAllDay,
            shouldDisplayDialog = shouldDisplayDialog,
            startTime = timeModel.startTime,
            endTime = timeModel.endTime,
            preferenceType = timeModel.prefType,
            displayError = displayError,
            fragmentManager = fragmentManager
        )

    }

    /**
     * Each constant maps a preference type to its resource ids, so a card can be styled by calling
     * these getters instead of branching on the type.
     */
    enum class PreferenceType {

        /**
         * Uses forest-green text, divider, checkable and border resources.
         */
        AVAILABILITY {
            override val titleRes: Int
                get() = R.string.av_pattern_time_card_available_time
            override val titleColourRes: Int
                get() = R.color.forest
            override val dividerColourRes: Int
                get() = R.color.forest_alpha_35
            override val checkableBackgroundRes: Int
                get() = R.drawable.all_day_availability_checkable_background
            override val timesContainerBackgroundRes: Int
                get() = R.drawable.bg_forest_green_border
        },

        /**
         * Uses the dark-pink equivalents of the availability resources.
         */
        UNAVAILABILITY {
            override val titleRes: Int
                get() = R.string.av_pattern_time_card_unavailable_time
            override val titleColourRes: Int
                get() = R.color.darkPink
            override val dividerColourRes: Int
                get() = R.color.dark_pink_alpha_35
            override val checkableBackgroundRes: Int
                get() = R.drawable.all_day_unavailability_checkable_background
            override val timesContainerBackgroundRes: Int
                get() = R.drawable.bg_dark_pink_border
        };

        /**
         * Because these properties are abstract, any new constant must supply all five resource
         * ids before the code compiles.
         */
        abstract val titleRes: Int
        abstract val titleColourRes: Int
        abstract val dividerColourRes: Int
        abstract val checkableBackgroundRes: Int
        abstract val timesContainerBackgroundRes: Int

    }


}
