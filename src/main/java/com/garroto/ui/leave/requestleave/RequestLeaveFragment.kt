/*
 * Shows a bottom sheet for requesting leave that draws whatever single state the view model's show
 * stream holds and sends the user's edits back to that view model. Loading, content and error
 * states switch two loaders, the holiday spinner and the submit button on and off. Content
 * re-binds the dates, the half-day selectors and the click handlers each time it arrives. Date
 * picks, half-day changes and submits all go to the view model, and a success is passed to the
 * callbacks given through init before the sheet closes.
 */
package com.garroto.ui.leave.requestleave

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputEditText
import com.garroto.R
import com.garroto.ui.base.BaseBottomSheetDialogFragment
import com.garroto.ui.leave.LeaveType
import com.garroto.utils.Selector
import com.garroto.utils.ViewLce
import com.garroto.utils.extensions.android.snackbarError
import com.garroto.utils.formattedLeaveDays
import com.garroto.utils.loadinguis.GarroToSecondaryLoader
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Tag for the date picker dialog shown on the parent fragment manager.
 */
private const val DATE_PICKER_DIALOG = "date_picker"

class RequestLeaveFragment : BaseBottomSheetDialogFragment() {
    /**
     * Resolved by Koin on first access; every user action in this sheet ends up as a call or an
     * assignment on it.
     */
    internal val leaveRequestViewModel: RequestLeaveViewModel by viewModel()
    /**
     * Set only through init and null until then.
     */
    private var requestLeaveEvents: RequestLeaveEvents? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_request_leave, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cancel just closes the sheet; nothing is sent to the view model.
        requireView().findViewById<View>(R.id.request_leave_negative_button).setOnClickListener {
            dismiss()
        }

        // Observed with the view's lifecycle, so updates stop once the view is destroyed and the
        // requireView lookups below do not run without a view.
        leaveRequestViewModel.show.observe(
                viewLifecycleOwner,
                Observer { lce ->
                    when (lce) {
                        is ViewLce.Loading -> showMainLoading()
                        is ViewLce.Content -> {
                            // For MakingRequest the button is enabled here and again in
                            // removeMainLoading, then disabled by showSubmitLoading, so the later
                            // call decides its final state.
                            requireView().findViewById<Button>(R.id.request_leave_submit_request).isEnabled = true
                            removeMainLoading()
                            val entity = lce.content
                            when (entity) {
                                is RequestLeaveUiModel.RequestLeaveEnteredData -> setDisplay(entity)
                                is RequestLeaveUiModel.MakingRequest -> showSubmitLoading()
                                is RequestLeaveUiModel.RequestSuccess -> {
                                    // Safe call: if init was never called, the status is dropped
                                    // and the sheet still dismisses.
                                    requestLeaveEvents?.requestSuccess?.invoke(entity.requestStatus)
                                    dismiss()
                                }
                                is RequestLeaveUiModel.NumberOfWorkingDays -> requireView()
                                        .findViewById<TextView>(R.id.request_leave_working_days)
                                        .apply {
                                            text = formattedLeaveDays(
                                                    resources,
                                                    entity.totalNumberDays,
                                                    entity.totalNumberOfWorkingDays,
                                                    false
                                            )
                                        }
                            }
                        }
                        is ViewLce.Error -> showError(lce.error)
                    }
                }
        )
    }

    /**
     * An empty message returns early and leaves the loaders and button as they are; otherwise both
     * loaders are cleared before the snackbar shows.
     */
    private fun showError(message: String) {
        if (message == "") return
        removeMainLoading()
        removeSubmitLoading()
        requireView().findViewById<View>(R.id.request_leave_root).snackbarError(message).show()
    }

    /**
     * Undoes showMainLoading, enabling the spinner and the submit button again.
     */
    private fun removeMainLoading() {
        requireView().findViewById<GarroToSecondaryLoader>(R.id.request_leave_main_loader).removeLoading()
        requireView().findViewById<Spinner>(R.id.request_leave_holiday_spinner).isEnabled = true
        requireView().findViewById<Button>(R.id.request_leave_submit_request).isEnabled = true
    }

    private fun showMainLoading() {
        requireView().findViewById<GarroToSecondaryLoader>(R.id.request_leave_main_loader).showLoading()
        requireView().findViewById<Spinner>(R.id.request_leave_holiday_spinner).isEnabled = false
        requireView().findViewById<Button>(R.id.request_leave_submit_request).isEnabled = false
    }

    /**
     * Blocks only the submit button; the spinner stays usable while a request is in flight.
     */
    private fun showSubmitLoading() {
        requireView().findViewById<GarroToSecondaryLoader>(R.id.request_leave_submit_loader).showLoading()
        requireView().findViewById<Button>(R.id.request_leave_submit_request).isEnabled = false
    }

    private fun removeSubmitLoading() {
        requireView().findViewById<GarroToSecondaryLoader>(R.id.request_leave_submit_loader).removeLoading()
        requireView().findViewById<Button>(R.id.request_leave_submit_request).isEnabled = true
    }

    /**
     * Runs on every RequestLeaveEnteredData, replacing all listeners so that they capture this
     * entity's dates and not those of an earlier one.
     */
    private fun setDisplay(entity: RequestLeaveUiModel.RequestLeaveEnteredData) {
        requireView().findViewById<TextView>(R.id.request_leave_start_date).text = entity.startDateDisplay
        requireView().findViewById<TextView>(R.id.request_leave_end_date).text = entity.endDateDisplay

        requireView().findViewById<View>(R.id.request_leave_start_date).setOnClickListener {
            showDatePicker(
                    DatePickerSelectorType.START,
                    entity.startYear,
                    entity.startMonth,
                    entity.startDay
            )
        }

        requireView().findViewById<View>(R.id.request_leave_end_date).setOnClickListener {
            showDatePicker(
                    DatePickerSelectorType.END,
                    entity.endYear,
                    entity.endMonth,
                    entity.endDay
            )
        }

        requireView().findViewById<View>(R.id.request_leave_submit_request).setOnClickListener {
            // The leave type is assigned before the message, so it is already in place when the
            // makeLeaveRequest value changes.
            leaveRequestViewModel.selectedLeaveType = (requireView().findViewById<Spinner>(R.id.request_leave_holiday_spinner).selectedItem) as LeaveType
            leaveRequestViewModel.makeLeaveRequest.value = requireView().findViewById<TextInputEditText>(R.id.request_leave_input_message).text.toString()
        }

        // AM maps to BUTTON_A and PM to BUTTON_B; any other value leaves the selector as it was.
        if (entity.endMeridiemType == MeridiemType.AM) {
            requireView().findViewById<Selector>(R.id.request_leave_end_date_am_pm).setSelected(Selector.SideSelected.BUTTON_A)
        } else if (entity.endMeridiemType == MeridiemType.PM)
            requireView().findViewById<Selector>(R.id.request_leave_end_date_am_pm).setSelected(Selector.SideSelected.BUTTON_B)

        if (entity.startMeridiemType == MeridiemType.AM) {
            requireView().findViewById<Selector>(R.id.request_leave_start_date_am_pm).setSelected(Selector.SideSelected.BUTTON_A)
        } else if (entity.startMeridiemType == MeridiemType.PM)
            requireView().findViewById<Selector>(R.id.request_leave_start_date_am_pm).setSelected(Selector.SideSelected.BUTTON_B)

        // Each change is turned into a MeridiemType and sent to the view model, which answers
        // through the show stream.
        requireView().findViewById<Selector>(R.id.request_leave_start_date_am_pm).onItemSelected = { sideSelector ->
            leaveRequestViewModel.checkStartMeridiem(MeridiemType.setMerdiumFromSelector(sideSelector))
        }

        requireView().findViewById<Selector>(R.id.request_leave_end_date_am_pm).onItemSelected = {
            leaveRequestViewModel.checkEndMeridiem(MeridiemType.setMerdiumFromSelector(it))
        }

        // The adapter is built only once, so later content updates keep the existing adapter and
        // its current selection.
        if (requireView().findViewById<Spinner>(R.id.request_leave_holiday_spinner).adapter == null) {
            requireView().findViewById<Spinner>(R.id.request_leave_holiday_spinner).adapter = RequestTypeAdapter(
                    requireContext(),
                    entity.leaveType
            )
        }

        // A fresh data update ends any submit loading and enables the button again.
        removeSubmitLoading()
    }

    enum class DatePickerSelectorType {
        START, END
    }

    /**
     * Opens the dialog at the given date, which comes from the current entity. The same year,
     * month and day numbering comes back through onDateSetListener.
     */
    internal fun showDatePicker(
            selectorType: DatePickerSelectorType,
            year: Int,
            month: Int,
            day: Int
    ) {
        DatePickerDialog.newInstance(
                onDateSetListener(selectorType),
                year,
                month,
                day
        ).show(parentFragmentManager, DATE_PICKER_DIALOG)
    }

    private fun onDateSetListener(
            selector: DatePickerSelectorType
    ): DatePickerDialog.OnDateSetListener {
        // The selector captured here tells updateDates whether the start date or the end date was
        // picked.
        return DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            leaveRequestViewModel.updateDates(selector, year, monthOfYear, dayOfMonth)
        }
    }

    /**
     * Must be called for the success status to reach a listener; it can be called before or after
     * the view exists.
     */
    fun init(leaveEvent: RequestLeaveEvents) {
        requestLeaveEvents = leaveEvent
    }

}
