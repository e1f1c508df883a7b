/*
 * Edits one time slot of a day's availability pattern as a card: it inflates its layout, styles it
 * from the preference type and shows the given start and end times. The shared time model's
 * all-day flag decides whether the time fields are enabled and whether the host's add buttons are
 * enabled. Turning all-day on may first need confirmation through a dialog. Tapping a time opens a
 * 24-hour picker, and its result must pass order, minimum-duration and clash checks on the
 * callback model before the model and the field text are updated.
 */
package com.garroto.ui.rotas.availabilitypattern.availabilitypatterntimes

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import com.afollestad.materialdialogs.MaterialDialog
import com.garroto.R
import com.garroto.ui.rotas.availability.DayOfWeek
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import kotlinx.android.synthetic.main.availability_pattern_day_times_card.view.*

private const val TIME_PICKER_TAG = "time_picker"
const val MIDNIGHT_STRING = "00:00"

/**
 * The card changes timeModel in place and reports back to the host only through the callback model
 * and the lambdas; startTime and endTime are read only once, during init.
 */
class AvailabilityPatternDayTimeCard constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyle: Int = 0,
    private val timeModel: AvailabilityPatternTimeUiModel,
    private val dayOfWeek: DayOfWeek,
    private val callbackModel: AvailabilityPatternDayUiModel.AvailabilityPatternDayCallbackModel,
    private val setAddButtonsAreEnabled: (Boolean) -> Unit,
    private val clearForAllDay: (DayOfWeek, Int) -> Unit,
    private val shouldDisplayDialog: () -> Boolean,
    startTime: String,
    endTime: String,
    private val preferenceType: AvailabilityPatternDayModule.PreferenceType,
    private val displayError: (String) -> Unit,
    private val fragmentManager: FragmentManager,
) :
    ConstraintLayout(context, attr, defStyle) {

    /**
     * Tells the shared picker callback which field a picked time belongs to.
     */
    enum class TimeField {
        START,
        END,
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.availability_pattern_day_times_card, this, true)
        time_card_title.setTextColor(ContextCompat.getColor(context, preferenceType.titleColourRes))
        time_card_title.text = context.getString(preferenceType.titleRes)
        time_card_times_container.setBackgroundResource(preferenceType.timesContainerBackgroundRes)
        time_card_all_day_checkbox.setBackgroundResource(preferenceType.checkableBackgroundRes)
        // This already calls setAddButtonsAreEnabled during construction, so the host lambda must
        // be usable before the card is attached.
        updateUiForAllDay()
        time_card_times_divider.setBackgroundResource(preferenceType.dividerColourRes)
        time_card_start_time_field.text = startTime
        time_card_end_time_field.text = endTime

        time_card_all_day_checkbox.setOnClickListener {
            // The dialog is shown only when turning all-day on while shouldDisplayDialog returns
            // true; turning it off, or turning it on with no dialog required, toggles at once.
            if (timeModel.isAllDay || !shouldDisplayDialog()) {
                timeModel.isAllDay = !timeModel.isAllDay
                updateUiForAllDay()
            } else {
                showConfirmDialog(context.getString(timeModel.dayOfWeek.dayNameInt))
            }
        }

        time_card_start_time_field.setOnClickListener {
            // The pair's first and second values become the picker's starting hour and minute.
            val timeValue = callbackModel.parseFrom24hrTime(time_card_start_time_field.text.toString())
            showTimePicker(TimeField.START, timeValue.first, timeValue.second)
        }

        time_card_end_time_field.setOnClickListener {
            val timeValue = callbackModel.parseFrom24hrTime(time_card_end_time_field.text.toString())
            showTimePicker(TimeField.END, timeValue.first, timeValue.second)
        }

        time_card_dismiss_button.setOnClickListener {
            // Removes this slot by its index through the callback model and enables the add
            // buttons again.
            callbackModel.removePatternTime(dayOfWeek, listOf(timeModel.index))
            setAddButtonsAreEnabled(true)
        }
    }

    private fun showConfirmDialog(dayName: String) {
        MaterialDialog(context).show {
            title(R.string.availability_all_day_override_confirmation_title)
            message(R.string.availability_all_day_override_confirmation_message, dayName)
            cancelable(true)
            neutralButton(R.string.generic_cancel_title) {
                dismiss()
            }
            // clearForAllDay gets the day and this slot's index before the flag flips, so the host
            // acts while the slot is still not all-day; cancel leaves everything unchanged.
            positiveButton(R.string.okay) {
                clearForAllDay(timeModel.dayOfWeek, timeModel.index)
                timeModel.isAllDay = !timeModel.isAllDay
                updateUiForAllDay()
                dismiss()
            }
        }
    }

    /**
     * Keeps the checkbox, the time fields and the host's add buttons in step with the flag; for
     * example, isAllDay true gives a selected box, two disabled "--:--" fields and disabled add
     * buttons.
     */
    private fun updateUiForAllDay() {
        time_card_all_day_checkbox.isSelected = timeModel.isAllDay

        if (timeModel.isAllDay) {
            setTimeFieldsDisabled()
        } else {
            setTimeFieldsEnabled()
        }
        setAddButtonsAreEnabled(!timeModel.isAllDay)
    }

    private fun setTimeFieldsDisabled() {
        time_card_start_time_field.text = "--:--"
        time_card_end_time_field.text = "--:--"

        time_card_start_time_field.isEnabled = false
        time_card_end_time_field.isEnabled = false
    }

    /**
     * The "--:--" placeholders stay until a time is picked, because enabling does not restore the
     * earlier times.
     */
    private fun setTimeFieldsEnabled() {
        time_card_start_time_field.isEnabled = true
        time_card_end_time_field.isEnabled = true
    }

    private fun showTimePicker(
        timeField: TimeField,
        startTimeHour: Int,
        startTimeMin: Int,
    ) {
        // The final true puts the picker in 24-hour mode, matching formatTo24hrTime.
        val dialog = TimePickerDialog.newInstance(
            getTimePickerCallback(timeField),
            startTimeHour,
            startTimeMin,
            true
        )

        dialog.show(fragmentManager, TIME_PICKER_TAG)
    }

    private fun getTimePickerCallback(timeField: TimeField): TimePickerDialog.OnTimeSetListener {
        return TimePickerDialog.OnTimeSetListener { _, hour, minute, _ ->
            val newTime = callbackModel.formatTo24hrTime(hour, minute)
            // The field not being edited is read from its current text, so the checks see the new
            // time next to the unchanged one.
            val startTime = if (timeField == TimeField.START) newTime else time_card_start_time_field.text.toString()
            val endTime = if (timeField == TimeField.END) newTime else time_card_end_time_field.text.toString()
            // Clash checks take the raw hour and minute instead of the formatted string.
            val displayClashError =
                if (timeField == TimeField.START) {
                    callbackModel.checkForStartClash(timeModel, hour, minute)
                } else {
                    callbackModel.checkForEndClash(timeModel, hour, minute)
                }
            // Order and duration checks only apply once neither field shows the empty placeholder
            val isValidTime = !startTime.contentEquals("--:--") && !endTime.contentEquals("--:--")
            // The checks run in order (start after end, then minimum duration, then clash), and
            // only the first failure is shown. If the other field still shows "--:--", only the
            // clash check can reject the time.
            if (isValidTime && !callbackModel.areTimesLogical(startTime, endTime)) {
                displayError(context.getString(R.string.availability_pattern_time_slot_illogical))
            } else if (isValidTime && !callbackModel.checkForMinimumDuration(startTime, endTime)) {
                displayError(context.getString(R.string.availability_pattern_time_slot_minimum))
            } else if (displayClashError) {
                displayError(context.getString(R.string.availability_pattern_time_clash_error))
            } else {
                // Reached only when every check passes; the model is updated first and then only
                // the edited field's text.
                callbackModel.updatePatternTimes(timeModel, timeField, hour, minute)
                when (timeField) {
                    TimeField.START -> time_card_start_time_field.text = newTime
                    TimeField.END -> time_card_end_time_field.text = newTime
                }
            }
        }
    }
}
