/*
 * Shows the time sheet list for one pay period and routes each state from the view model's show
 * stream to the list, a date picker dialog or one of several bottom sheets. Buttons only send
 * requests to the view model, such as the next or previous period or the list of periods, and the
 * new content comes back through the same observer. Rows live in timeSheetsModuleList, an
 * observable list that the LastAdapter watches, so clearing and refilling it redraws the rows.
 * Each bottom sheet receives view model LiveData and writes the user's choice into it. That write
 * starts the matching API call in the view model.
 */
package com.garroto.ui.timesheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ObservableArrayList
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.github.nitrico.lastadapter.LastAdapter
import com.github.nitrico.lastadapter.StableId
import com.garroto.R
import com.garroto.globalstate.GlobalStatesViewModel
import com.garroto.ui.base.BaseFeatureFragment
import com.garroto.ui.dashboard.DashboardItemDecorator
import com.garroto.ui.filtering.FilteringViewModel
import com.garroto.ui.leave.myleavedetails.MyLeaveDetailsFragment
import com.garroto.ui.timesheets.attendanceinfo.AttendanceInfoBottomSheet
import com.garroto.ui.timesheets.attendanceoptions.AttendanceBottomSheetEditCradle
import com.garroto.ui.timesheets.lastadaptermodules.TimeSheetItemDateModule
import com.garroto.ui.timesheets.lastadaptermodules.TimeSheetItemTotalHoursPaidModule
import com.garroto.ui.timesheets.models.PayPeriodCurrentDateUI
import com.garroto.ui.timesheets.models.TimeSheetListDateItemUI
import com.garroto.ui.timesheets.models.TimeSheetUIModels
import com.garroto.ui.timesheets.models.TotalHoursPaidUI
import com.garroto.ui.timesheets.scheduledshiftinfo.ScheduledShiftInfoBottomSheet
import com.garroto.utils.ViewLce
import com.garroto.utils.extensions.android.show
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale
import jp.wasabeef.recyclerview.animators.FadeInDownAnimator
import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator
import jp.wasabeef.recyclerview.animators.SlideInRightAnimator

private const val TIME_SHEET_TAG = "time_sheet_tag"

class TimeSheetsFragment : Fragment(), BaseFeatureFragment {
    /**
     * Assigned in createListAdapter during onViewCreated. The filter sheet callback reads it later
     * to redraw the rows.
     */
    lateinit var timeSheetsAdapter: LastAdapter
    private val viewModel: TimeSheetsViewModel by viewModel()
    private val globalEvents: GlobalStatesViewModel by sharedViewModel()
    /**
     * Scoped to this fragment. Its showScheduledShifts LiveData is handed to the filter sheet,
     * which reads and writes it.
     */
    private val filteringViewModel: FilteringViewModel by viewModel()
    override val featureTag: String = "time_sheet_tag"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_timesheets_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The title goes on the activity's toolbar. If there is no activity or no toolbar with
        // that id, the safe calls skip this step.
        activity?.findViewById<Toolbar>(R.id.toolbar)?.apply {
            title = requireContext().getString(R.string.timesheets)
            setTitleTextAppearance(requireContext(), R.style.primary_toolbar_style)
        }

        // The adapter is created before the observer is attached, so content that arrives at once
        // lands in a list that is already bound to the RecyclerView.
        createListAdapter()
        setupButtons()
        observeTimeSheetModel()
    }

    /**
     * This list belongs to the fragment instance rather than the view. It is filled only by
     * createLastAdapterModule and emptied only in updateTimeSheetList.
     */
    private val timeSheetsModuleList = ObservableArrayList<StableId>()

    private fun observeTimeSheetModel() {
        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed. The
        // requireView calls inside therefore always have a view.
        viewModel.show.observe(viewLifecycleOwner) {
            when (it) {
                is ViewLce.Loading -> requireView().findViewById<View>(R.id.timesheets_loading_bar).visibility =
                    View.VISIBLE
                is ViewLce.Content -> {
                    // The loading bar is hidden for every kind of content, including one-off
                    // events such as success messages and scroll requests. This matters because
                    // the buttons below show the bar before each request.
                    requireView().findViewById<View>(R.id.timesheets_loading_bar).visibility =
                        View.GONE
                    // Each content type either rebuilds the list, opens a dialog or sheet, shows a
                    // success message or scrolls the list. PositionOnList scrolls to the row index
                    // that the view model found for today.
                    when (it.content) {
                        is TimeSheetUIModels.UpdateListAndTitleUI -> {
                            updateListAndDateTitle(it.content)
                        }
                        is TimeSheetUIModels.PayPeriodDateSelectionItemsUI -> {
                            showTimeSheetsDateSelector(it.content)
                        }
                        is TimeSheetUIModels.AddAttendanceOptionsUI -> {
                            showAddAttendanceOptions(it.content)
                        }
                        is TimeSheetUIModels.AttendanceRequestForShiftComplete -> {
                            globalEvents.showSuccessEvent(getString(R.string.time_sheet_attendance_record_added))
                        }
                        is TimeSheetUIModels.AttendanceInfoUI -> {
                            showAttendanceInfo(it.content)
                        }
                        is TimeSheetUIModels.AttendanceRecordUpdateComplete -> {
                            globalEvents.showSuccessEvent(getString(R.string.time_sheet_attendance_record_update))
                        }
                        is TimeSheetUIModels.ScheduledShiftInfoUI -> {
                            showScheduledShiftInfo(it.content)
                        }
                        is TimeSheetUIModels.LeaveInfoUI -> {
                            displayLeaveInfo(it.content)
                        }
                        is TimeSheetUIModels.PositionOnList -> requireView().findViewById<RecyclerView>(
                            R.id.timesheets_list
                        ).scrollToPosition(
                            it.content.position
                        )

                    }
                }
                is ViewLce.Error -> {
                    requireView().findViewById<View>(R.id.timesheets_loading_bar).visibility =
                        View.GONE
                    // Errors hide the loading bar and hand the message to the shared
                    // GlobalStatesViewModel, which is scoped to the activity.
                    globalEvents.showErrorMessage(it.error)
                }
            }
        }
    }

    /**
     * The sheet receives the shift data as a Serializable argument and receives
     * addAttendanceForShiftRequest. A shift id written there makes the view model create an
     * attendance record from that shift.
     */
    private fun showScheduledShiftInfo(content: TimeSheetUIModels.ScheduledShiftInfoUI) {
        ScheduledShiftInfoBottomSheet().apply {
            arguments = Bundle().apply { putSerializable("scheduledInfoContent", content) }
            setCreateAttendanceForShift(viewModel.addAttendanceForShiftRequest)
        }.show(requireActivity())
    }

    /**
     * A sheet writes an UpdateAttendanceClocking into requestUpdateOfAttendanceRecord. The view
     * model then looks up the record by id and sends the update.
     */
    private fun showAttendanceInfo(content: TimeSheetUIModels.AttendanceInfoUI) {
        AttendanceInfoBottomSheet().apply {
            arguments = Bundle().apply { putSerializable("attendanceInfoContents", content) }
            setUpdateAttendanceInfo(viewModel.requestUpdateOfAttendanceRecord)
        }.show(requireActivity())
    }

    /**
     * The fragment passes only the leave item model to the details screen, not the whole
     * LeaveInfoUI.
     */
    private fun displayLeaveInfo(content: TimeSheetUIModels.LeaveInfoUI) {
        MyLeaveDetailsFragment().apply {
            arguments = Bundle().apply { putSerializable("leaveInfo", content.leaveInfo) }
        }.show(requireActivity())
    }

    /**
     * The sheet receives both request channels: one for adding attendance from a scheduled shift
     * by its id, and one for adding attendance for a day from an AttendanceForDay.
     */
    private fun showAddAttendanceOptions(content: TimeSheetUIModels.AddAttendanceOptionsUI) {
        AttendanceBottomSheetEditCradle().apply {
            arguments = Bundle().apply { putSerializable("attendanceOptionsContents", content) }
            setCreateAttendanceForShift(
                viewModel.addAttendanceForShiftRequest,
                viewModel.addAttendance
            )
        }.show(requireActivity())
    }

    private fun setupButtons() {
        // Tapping the period title asks the view model for the period names. The names come back
        // as PayPeriodDateSelectionItemsUI and open showTimeSheetsDateSelector.
        requireView().findViewById<View>(R.id.time_sheet_current_payroll_date).apply {
            setOnClickListener { viewModel.getListOfDate() }
        }

        requireView().findViewById<View>(R.id.date_menu_right).setOnClickListener {
            // The bar is shown before the request because only the next content or error from the
            // view model hides it again.
            requireView().findViewById<View>(R.id.timesheets_loading_bar).visibility = View.VISIBLE
            // The animator is chosen per direction before the list changes. The right arrow calls
            // nextDate, which lowers the period index, and the left arrow calls previousDate,
            // which raises it.
            requireView().findViewById<RecyclerView>(R.id.timesheets_list).itemAnimator =
                SlideInRightAnimator()
            viewModel.nextDate()
        }

        requireView().findViewById<View>(R.id.date_menu_left).setOnClickListener {
            requireView().findViewById<View>(R.id.timesheets_loading_bar).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.timesheets_list).itemAnimator =
                SlideInLeftAnimator()
            viewModel.previousDate()
        }

        requireView().findViewById<View>(R.id.time_sheet_filter).setOnClickListener {
            requireView().findViewById<RecyclerView>(R.id.timesheets_list).itemAnimator =
                FadeInDownAnimator()
            // The filter sheet flips the shared showScheduledShifts value and then calls back
            // here. The callback only redraws the current rows and does not ask the view model for
            // new data.
            TimeSheetsPageFilterFragment().apply {
                onShowScheduledShifts(filteringViewModel.showScheduledShifts) {
                    timeSheetsAdapter.notifyDataSetChanged()
                }

            }.show(requireActivity())
        }
    }

    private fun updateListAndDateTitle(content: TimeSheetUIModels.UpdateListAndTitleUI) {
        updateTimeSheetList(content.listItems)
        updatePayRollDateTitle(content.payPeriodCurrentDateUI)
    }

    private fun updateTimeSheetList(listItems: List<TimeSheetListDateItemUI>) {
        // The list is cleared and rebuilt rather than diffed. Each add notifies the adapter
        // through the observable list.
        timeSheetsModuleList.clear()
        listItems.forEach { createLastAdapterModule(it) }
    }

    private fun updatePayRollDateTitle(content: PayPeriodCurrentDateUI) {
        requireView().findViewById<ImageButton>(R.id.date_menu_right).isEnabled =
            !content.isRightDisabled
        requireView().findViewById<ImageButton>(R.id.date_menu_left).isEnabled =
            !content.isLeftDisabled

        requireView().findViewById<View>(R.id.time_sheet_current_payroll_date).visibility =
            View.VISIBLE
        // The label is upper-cased with the device locale. A null payRollDate leaves the button
        // text null.
        requireView().findViewById<Button>(R.id.time_sheet_current_payroll_date).text =
            content.payRollDate?.toUpperCase(Locale.getDefault())

    }

    /**
     * The first child decides the row type: a total hours row or a normal date row. children must
     * not be empty, because first() throws NoSuchElementException on an empty list.
     */
    private fun createLastAdapterModule(timeSheetUIModel: TimeSheetListDateItemUI) {
        when (timeSheetUIModel.children.first()) {
            is TotalHoursPaidUI -> timeSheetsModuleList.add(
                TimeSheetItemTotalHoursPaidModule(
                    timeSheetUIModel,
                    requireContext()
                )
            )
            else -> timeSheetsModuleList.add(TimeSheetItemDateModule(timeSheetUIModel, requireContext()))
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This runs before the Fragment clears its view reference, so requireView still works
        // here. Detaching the adapter lets the old RecyclerView be released while the adapter and
        // its list stay with the fragment.
        requireView().findViewById<RecyclerView>(R.id.timesheets_list).adapter = null
    }

    /**
     * Each module class is mapped to its own binding, so both row types can appear in one list.
     */
    private fun createListAdapter() {
        // 3 is the data binding variable id for the bound item; stable ids enabled
        timeSheetsAdapter = LastAdapter(timeSheetsModuleList, 3, true)
            .map<TimeSheetItemDateModule>(TimeSheetItemDateModule.binding)
            .map<TimeSheetItemTotalHoursPaidModule>(
                TimeSheetItemTotalHoursPaidModule.binding
            )

        requireView().findViewById<RecyclerView>(R.id.timesheets_list).apply {
            adapter = timeSheetsAdapter
            // The decorator is added once per created view, because this method runs only from
            // onViewCreated.
            addItemDecoration(DashboardItemDecorator(requireContext()))
        }
    }

    private fun showTimeSheetsDateSelector(timeSheetUIModels: TimeSheetUIModels.PayPeriodDateSelectionItemsUI) {
        MaterialDialog(requireContext()).show {
            title(R.string.time_sheet_dialog_dates_header)
            // i is the position of the chosen name in dates, which the view model builds from
            // payPeriods in order. setPayPeriodDate can therefore use it directly as the period
            // index.
            listItems(items = timeSheetUIModels.dates) { _, i, _ ->
                if (isAdded) {
                    requireView().findViewById<View>(R.id.timesheets_loading_bar).visibility =
                        View.VISIBLE
                    viewModel.setPayPeriodDate(i)

                }
            }
        }
    }
}
