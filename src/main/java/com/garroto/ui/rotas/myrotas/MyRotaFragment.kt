/*
 * Shows the signed-in user's own rota as a paged feed list paired with a month calendar, driven by
 * MyRotaViewModel's loading/content/error stream. When the view is created the fragment wires
 * observers, the list and the menus. On the first resume it applies any navigation payload from
 * the parent and only then asks the view model to build the list. Scrolling the list moves the
 * calendar's day title and the view model's remembered date, and tapping a calendar day rebuilds
 * the list from that day. List item callbacks open dialogs (shift info, leave details, day notes,
 * clock-in) or navigate to all rotas, and clock-in first needs fine location permission.
 */
package com.garroto.ui.rotas.myrotas

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garroto.R
import com.garroto.globalstate.GlobalPayLoad
import com.garroto.globalstate.GlobalState
import com.garroto.globalstate.GlobalStatesViewModel
import com.garroto.ui.customviews.CollapsibleToolbar
import com.garroto.ui.customviews.RotaCalendarEvent
import com.garroto.ui.customviews.calendar.view.RotaCalendarView
import com.garroto.ui.dashboard.ClockInRequestUIModel
import com.garroto.ui.dashboard.newclockin.ClockInFragment
import com.garroto.ui.dashboard.newclockin.DATA_TO_CLOCK_IN
import com.garroto.ui.filtering.FilteringViewModel
import com.garroto.ui.leave.myleave.myleaveuimodelcreators.MyLeaveListUiModels
import com.garroto.ui.leave.myleavedetails.MyLeaveDetailsFragment
import com.garroto.ui.rotas.LocationItemUiModel
import com.garroto.ui.rotas.allrotas.FilterBottomSheet
import com.garroto.ui.rotas.daynotes.RotasDayNoteUi
import com.garroto.ui.rotas.daynotes.RotasDayNotesCradle
import com.garroto.ui.rotas.myrotas.myrotashiftinfo.MyRotaShiftInfoCradle
import com.garroto.ui.rotas.myrotas.myrotauilistlogic.FeedListAdapter
import com.garroto.utils.ViewLce
import com.garroto.utils.extensions.android.show
import com.garroto.utils.loadinguis.GarroToLoader
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyRotaFragment : Fragment(), ListItemInteraction {
    /**
     * Koin's viewModel() scopes this view model to this fragment, while the two sharedViewModel()
     * below are scoped to the activity, so their state is seen by other screens in the same
     * activity.
     */
    private val myRotaViewModel: MyRotaViewModel by viewModel()
    private val globalEventsViewModel: GlobalStatesViewModel by sharedViewModel()
    private val filteringViewModel: FilteringViewModel by sharedViewModel()

    /**
     * Set after the first resume and never reset, so returning to this fragment does not rebuild
     * the list or re-read the navigation payload.
     */
    private var doneFirst = false
    /**
     * Kept only so onDestroyView can close an open shift-info dialog.
     */
    private var myRotasShowInfo: MyRotaShiftInfoCradle? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_my_rotas, container, false)

    override fun onResume() {
        super.onResume()
        // The navigation payload is read before buildListOfMyRotas so that a shift start point set
        // by checkGlobalNav is in place when the list is built.
        if (!doneFirst) {
            checkGlobalNav()
            myRotaViewModel.buildListOfMyRotas()
        }
        doneFirst = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewAndObserve()
    }

    private fun setupViewAndObserve() {
        // The calendar is started with the view's lifecycle owner, so it is tied to this view
        // instance rather than to the fragment.
        requireView().findViewById<RotaCalendarView>(R.id.my_rotas_calendar).start(viewLifecycleOwner)
        myRotaViewModel.show.observe(viewLifecycleOwner) { lce ->
            when (lce) {
                is ViewLce.Loading -> showLoading()
                is ViewLce.Content -> checkContent(lce.content)
                is ViewLce.Error -> showError(lce.error)
            }
        }

        filteringViewModel.selectedLocation.observe(viewLifecycleOwner) { state ->
            requireView().findViewById<CollapsibleToolbar>(R.id.my_rota_collapsible_toolbar).setLocationDisplay(
                state.locationName,
                state.allowDropDown,
            )
        }
        // List and toolbar stay hidden until the first non-empty ListUpdate or an error calls
        // loadingComplete.
        showLoading()
        setupMyRotaList()
        initMenus()
    }

    private fun checkContent(content: MyRotaUIModels) {
        when (content) {
            is MyRotaUIModels.ListUpdate -> {
                // An empty page is ignored: the loader keeps showing and the previous list is not
                // replaced.
                if (content.paged.isNotEmpty()) {
                    loadingComplete()
                    pageListAdapter.submitList(content.paged)
                    showCalendar(content.showCalendar)
                }
            }

            is MyRotaUIModels.ListState -> {
                // The adapter keeps separate network states for the two ends of the list; isBefore
                // picks the top end, otherwise the bottom end is updated.
                if (content.isBefore) pageListAdapter.setNetworkBeforeState(content.state)
                else pageListAdapter.setNetworkAfterState(content.state)
            }

            is MyRotaUIModels.ListOfLocations -> initLocationList(content.locations)
            is MyRotaUIModels.ShowDayNotes -> showDayNotes(content.dayNote)
            is MyRotaUIModels.ShowShiftFromList -> requestShiftInfo(content.shift)
            is MyRotaUIModels.CalendarUpdate -> updateCalendar(content.calendarEvents, content.actives)
            is MyRotaUIModels.RefreshCalendar -> requireView().findViewById<RotaCalendarView>(R.id.my_rotas_calendar).refresh()
            is MyRotaUIModels.PositionToLastDate -> myRotaViewModel.getCalendarDate()?.let { resetToStartOfDate(it) }
            else -> Unit
        }
    }

    /**
     * Each ListOfLocations re-initialises the filter list and registers the toolbar click again,
     * replacing the earlier handler.
     */
    private fun initLocationList(locations: List<LocationItemUiModel>) {
        filteringViewModel.initialiseList(locations)
        requireView().findViewById<CollapsibleToolbar>(R.id.my_rota_collapsible_toolbar).onLocationBtnClick {
            filteringViewModel.getListOfLocations()
        }
    }

    private fun showCalendar(show: Boolean) {
        // The calendar is revealed only when the update asks for it, and the view model is then
        // told it has been shown.
        if (show) {
            requireView().findViewById<RotaCalendarView>(R.id.my_rotas_calendar).showOffCalendar()
            myRotaViewModel.flagCalendarShown()
        }
    }

    /**
     * Hides the loader that dateRequested showed, then redraws the month with the fetched events
     * and active days.
     */
    private fun updateCalendar(data: List<RotaCalendarEvent>, actives: List<Long>) {
        requireView().findViewById<RotaCalendarView>(R.id.my_rotas_calendar).hideLoader()
        requireView().findViewById<RotaCalendarView>(R.id.my_rotas_calendar).refreshDisplayedMonth(data, actives)
    }

    private fun showLoading() {
        requireView().findViewById<GarroToLoader>(R.id.my_rota_loader).showLoading()
        requireView().findViewById<View>(R.id.my_rota_list).visibility = View.GONE
        requireView().findViewById<View>(R.id.my_rota_collapsible_toolbar).visibility = View.GONE
    }

    private fun showError(message: String) {
        loadingComplete()
        globalEventsViewModel.showErrorMessage(message)
    }

    private fun loadingComplete() {
        requireView().findViewById<GarroToLoader>(R.id.my_rota_loader).removeLoading()
        requireView().findViewById<View>(R.id.my_rota_list).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.my_rota_collapsible_toolbar).visibility = View.VISIBLE
    }

    /**
     * Replaced with a new instance each time setupMyRotaList runs, so any reset starts from an
     * empty adapter.
     */
    internal lateinit var pageListAdapter: FeedListAdapter

    private fun setupMyRotaList() {
        myRotaViewModel.setLastCalendarDate()
        val manager = LinearLayoutManager(requireContext())
        // A new layout manager and adapter are made on every call; the scroll listener captures
        // this call's manager.
        pageListAdapter = FeedListAdapter(requireContext(), this)
        requireView().findViewById<RecyclerView>(R.id.my_rota_list).apply {
            layoutManager = manager
            adapter = pageListAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val firstPosition = manager.findFirstVisibleItemPosition()
                    if (firstPosition != RecyclerView.NO_POSITION) {
                        // The first visible item sets both the calendar's day title and the date
                        // the view model remembers for PositionToLastDate; the id is multiplied by
                        // 1000, so an id of 1,700,000,000 becomes 1,700,000,000,000.
                        pageListAdapter.currentList?.get(firstPosition)?.let { item ->
                            val l = (item.id) * 1000
                            requireView().findViewById<RotaCalendarView>(R.id.my_rotas_calendar).setDayTitle(l)
                            myRotaViewModel.setLastCalendarDate(l)
                        }
                    }
                }
            })
        }
    }

    /**
     * When the calendar needs events for a date, the loader is shown and the view model fetches;
     * the result returns as CalendarUpdate, which hides the loader.
     */
    private val calendarDataListener = object : RotaCalendarView.RequestDataListener {
        override fun dateRequested(date: Long) {
            requireView().findViewById<RotaCalendarView>(R.id.my_rotas_calendar).showLoader()
            myRotaViewModel.getEventsFromDate(date)
        }
    }

    private val daySelectedListener = object : RotaCalendarView.DateSelectedListener {
        override fun onDayClick(dateClicked: Long) {
            resetToStartOfDate(dateClicked)
        }
    }

    /**
     * The adapter is rebuilt before the view model is given the new start date, so rows from the
     * old start point are not mixed with the new page.
     */
    private fun resetToStartOfDate(date: Long) {
        setupMyRotaList()
        myRotaViewModel.setStartDateFromCalendar(date)
    }

    /**
     * On this screen the toolbar shows only the filter and location controls; the leave and
     * day-notes buttons are hidden.
     */
    private fun initMenus() {
        requireView().findViewById<RotaCalendarView>(R.id.my_rotas_calendar).apply {
            setDaySelectedListener(daySelectedListener)
            setDataRequestListener(calendarDataListener)
        }
        requireView().findViewById<CollapsibleToolbar>(R.id.my_rota_collapsible_toolbar).apply {
            onFilterClick { showFilter() }
            isLeaveBtnVisible = false
            isDayNotesBtnVisible = false
        }
    }

    /**
     * The sheet receives the shared filtering view model's change handlers, so toggles made there
     * reach every screen observing that view model.
     */
    private fun showFilter() {
        FilterBottomSheet().also { sheet ->
            sheet.show(requireActivity())
            sheet.setFilterEvents(
                filteringViewModel.changeAvailability,
                showBreak = filteringViewModel.changeBreaks,
                showEmptyDays = filteringViewModel.changeEmptyDays,
                subTitle = resources.getString(R.string.filter_options_sub_header_my_rotas),
            )
        }
    }

    /**
     * Called by the list when it needs items earlier than the first loaded one; the view model
     * then allows loading at the front.
     */
    override fun loadBeforeItems() {
        myRotaViewModel.allowFrontLoad()
    }

    /**
     * The shift is passed under the key "0"; the dialog is kept so it can be closed when the view
     * is destroyed.
     */
    override fun requestShiftInfo(shiftInfo: MyRotasListDayEvents.MyRotasShiftUI) {
        myRotasShowInfo = MyRotaShiftInfoCradle().apply {
            arguments = Bundle().apply { putSerializable("0", shiftInfo) }
            setItemInteraction(this@MyRotaFragment)
            show(this@MyRotaFragment.requireActivity())
        }
    }

    override fun displayLeaveInfo(leaveInfo: MyLeaveListUiModels.LeaveListItemUiModel) {
        MyLeaveDetailsFragment().apply{
            arguments = Bundle().apply { putSerializable("leaveInfo", leaveInfo) }
            show(this@MyRotaFragment.requireActivity())
        }
    }

    /**
     * Navigation to the all-rotas feature, with the date to open at, goes through the
     * activity-scoped global view model rather than a direct fragment transaction.
     */
    override fun showInAllRotas(theDate: Long) {
        GlobalState.GlobalNavigationModel.NavToRotas(
                GlobalPayLoad.RotaFeatures.AllRotas(
                        GlobalPayLoad.AllRotasPayLoads.SetDate(theDate),
                ),
        ).also { nav -> globalEventsViewModel.navigateToFeature(nav) }
    }

    /**
     * The request is stored first so that onRequestPermissionsResult can replay it once permission
     * is granted; without permission, no dialog is shown now.
     */
    override fun clockIn(clockInRequest: ClockInRequestUIModel) {
        shiftClockInUIModel = clockInRequest
        if (isLocationPermissionGranted()) {
            ClockInFragment().apply {
                arguments = Bundle().apply { putSerializable(DATA_TO_CLOCK_IN, clockInRequest) }
                setOnCompleteWithShiftId(clockInSuccessful())
                show(this@MyRotaFragment.requireActivity())
            }
        }
    }

    /**
     * Returns the callback the clock-in dialog runs on success, passing the clocked-in shift id to
     * the view model.
     */
    private fun clockInSuccessful(): (Int) -> Unit = { shiftId: Int -> myRotaViewModel.userHasClockedIn(shiftId) }

    companion object {
        private const val requestCodeLocationPermissions = 200
    }

    private lateinit var shiftClockInUIModel: ClockInRequestUIModel

    /**
     * Returns true when fine location is already granted; otherwise it starts the system
     * permission request and returns false.
     */
    private fun isLocationPermissionGranted(): Boolean {
        return if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) true
        else {
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), requestCodeLocationPermissions)
            false
        }
    }

    /**
     * Only a granted result for this request code replays the stored clock-in, and only if one was
     * stored; any other outcome, including a different request code or an empty result array,
     * shows the location-permission error.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == requestCodeLocationPermissions &&
                grantResults.isNotEmpty() &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) { if (this::shiftClockInUIModel.isInitialized) clockIn(shiftClockInUIModel) }
        else getString(R.string.dashboard_location_permission_not_given).also { message ->
            globalEventsViewModel.showErrorMessage(message)
        }
    }

    /**
     * Opened when the view model emits ShowDayNotes, which follows a requestDayNoteInfo call.
     */
    private fun showDayNotes(dayNote: RotasDayNoteUi) {
        RotasDayNotesCradle().apply {
            arguments = Bundle().apply { putSerializable("day_notes", dayNote)}
            show(this@MyRotaFragment.requireActivity())
        }
    }

    /**
     * The view model turns these items and the date into a RotasDayNoteUi and emits it back as
     * ShowDayNotes.
     */
    override fun requestDayNoteInfo(content: List<MyRotasListDayEvents.DayNoteItem>, dayNoteDate: Long) {
        myRotaViewModel.requestDayNotes(content, dayNoteDate)
    }

    // The parent's navigation payload is cleared once handled so it is only applied once
    private fun checkGlobalNav() = when (val globalNavPayload = parentFragment?.arguments?.getSerializable("from_global_navigation")) {
        is GlobalPayLoad.RotaFeatures.MyRotas -> {
            // ShowMyRotas needs no setup beyond clearing, while ShowShiftInMyRotas first sets the
            // shift as the list's start point.
            when (val payLoads = globalNavPayload.payLoads) {
                is GlobalPayLoad.MyRotasPayLoads.ShowMyRotas -> parentFragment?.arguments?.clear()

                is GlobalPayLoad.MyRotasPayLoads.ShowShiftInMyRotas -> {
                    myRotaViewModel.setStartPointWithShift(payLoads.shiftId)
                    parentFragment?.arguments?.clear()
                }
            }
        }

        else -> Unit
    }

    /**
     * Cancels the view model's work, detaches the adapter from the list and closes any open
     * shift-info dialog.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        myRotaViewModel.cancel()
        requireView().findViewById<RecyclerView>(R.id.my_rota_list).adapter = null
        myRotasShowInfo?.closeDialog()
    }
}
