/*
 * Runs the open shifts screen, made of a calendar, a collapsible toolbar and a paged list, all
 * driven by OpenShiftsViewModel.show. checkContent routes each ViewLce content value to the
 * calendar, the list adapter, the loader or the location list, and errors go to the shared global
 * error display. The calendar and list callbacks call back into the view model to fetch a month,
 * restart from a day or allow earlier pages. Filter switches and the selected location live in the
 * activity-scoped FilteringViewModel, which this screen shares with the filter sheet. The first
 * onResume reads a navigation payload from the parent fragment's arguments to decide how the list
 * is first built.
 */
package com.garroto.ui.rotas.openshifts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garroto.R
import com.garroto.globalstate.GlobalPayLoad
import com.garroto.globalstate.GlobalStatesViewModel
import com.garroto.ui.customviews.CollapsibleToolbar
import com.garroto.ui.customviews.calendar.view.RotaCalendarView
import com.garroto.ui.filtering.FilteringViewModel
import com.garroto.ui.rotas.LocationItemUiModel
import com.garroto.ui.rotas.openshifts.claim.ClaimOpenShiftFragment
import com.garroto.ui.rotas.openshifts.openshiftsuilistlogic.OpenShiftsPagerAdapter
import com.garroto.utils.ViewLce
import com.garroto.utils.extensions.android.show
import com.garroto.utils.loadinguis.GarroToLoader
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * displayOpenShiftInfo writes its argument under an identical string literal, so changing this
 * constant does not change that key.
 */
const val CLAIM_OPEN_SHIFT_TAG = "Claim Open Shift"

class OpenShiftsFragment : Fragment(), OpenShiftsListItemInteraction {

    private val viewModel: OpenShiftsViewModel by viewModel ()
    /**
     * sharedViewModel gives the activity's instance, so global messages and filter state outlive
     * this fragment and are shared with other screens of the same activity.
     */
    private val globalEvents: GlobalStatesViewModel by sharedViewModel()
    private val filteringViewModel: FilteringViewModel by sharedViewModel()

    /**
     * Replaced with a new adapter on every setupOpenShiftsList call, including each day picked on
     * the calendar.
     */
    private lateinit var pageListAdapter: OpenShiftsPagerAdapter

    /**
     * Kept so onDestroyView can close a claim dialog that is still open; each new claim replaces
     * it.
     */
    private var infoFragment: ClaimOpenShiftFragment? = null

    /**
     * A field rather than saved state, so it stays true while the view is rebuilt and the
     * navigation payload is acted on only once per fragment instance.
     */
    private var doneFirst = false

    /**
     * The calendar asks for a month's data; the loader shown here is hidden again in
     * updateCalendar when a CalendarUpdate arrives.
     */
    private val dataRequestListener = object : RotaCalendarView.RequestDataListener {
        override fun dateRequested(date: Long) {
            requireView().findViewById<RotaCalendarView>(R.id.open_shifts_calendar).showLoader()
            viewModel.getDataFromDate(date)
        }
    }

    /**
     * Picking a day rebuilds the list from that day via resetToStartOfDate.
     */
    private val daySelectedListener = object : RotaCalendarView.DateSelectedListener {
        override fun onDayClick(dateClicked: Long) {
            this@OpenShiftsFragment.resetToStartOfDate(dateClicked)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.open_shifts_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewAndObserver()
    }

    private fun setupViewAndObserver() {
        val calendar = requireView().findViewById<RotaCalendarView>(R.id.open_shifts_calendar)
        calendar.start(viewLifecycleOwner)

        // Redraws the toolbar's location label and whether its drop-down is offered each time the
        // shared selection changes.
        filteringViewModel.selectedLocation.observe(viewLifecycleOwner) {
            requireView().findViewById<CollapsibleToolbar>(R.id.open_shifts_toolbar).apply {
                setLocationDisplay(it.locationName, it.allowDropDown)
            }
        }

        viewModel.show.observe(viewLifecycleOwner) {
            when (it) {
                is ViewLce.Content -> {
                    checkContent(it.content)
                }
                is ViewLce.Loading -> {
                    showLoading()
                }
                is ViewLce.Error -> {
                    globalEvents.showErrorMessage(it.error)
                }
            }
        }

        // Both run after the observers are registered.
        initMenus()
        setupOpenShiftsList()
    }

    /**
     * A fresh sheet is made each time, and both LiveData objects are handed over before show, as
     * the sheet's onViewCreated requires.
     */
    private fun showFiltersBottomsheet() {
        val fragment = OpenShiftsFilterFragment().apply {
            initBreaksSwitch(filteringViewModel.changeBreaks)
            initEmptyDaysSwitch(filteringViewModel.changeEmptyDays)
        }
        fragment.show(requireActivity())
    }

    private fun initMenus() {
        requireView().findViewById<RotaCalendarView>(R.id.open_shifts_calendar).apply {
            setDaySelectedListener(this@OpenShiftsFragment.daySelectedListener)
            setDataRequestListener(this@OpenShiftsFragment.dataRequestListener)
        }

        requireView().findViewById<CollapsibleToolbar>(R.id.open_shifts_toolbar).apply {
            onFilterClick {
                showFiltersBottomsheet()
            }
            // This screen hides the leave and day-note buttons the shared toolbar can show.
            isLeaveBtnVisible = false
            isDayNotesBtnVisible = false
        }
    }

    /**
     * Runs on view creation and again for every day reset, so it must fully rebuild: a new
     * adapter, and clearOnScrollListeners so listeners do not pile up across calls.
     */
    private fun setupOpenShiftsList() {

        viewModel.setLastCalendarDate()

        val layoutManager = LinearLayoutManager(requireContext())
        pageListAdapter = OpenShiftsPagerAdapter(this, requireContext())

        val listView = requireView().findViewById<RecyclerView>(R.id.open_shifts_recycler)

        listView.apply {
            adapter = pageListAdapter
            this.layoutManager = layoutManager
        }

        listView.clearOnScrollListeners()
        listView.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                (layoutManager.findFirstVisibleItemPosition()).also { itemPos ->
                    if(itemPos != RecyclerView.NO_POSITION) {
                        // currentList is null before the first submitList, the position may be the
                        // loading row, and the item itself may be null; each case skips the calendar
                        // update.
                        pageListAdapter.currentList?.getOrNull(itemPos)?.let { item ->
                            (item.dateKey * 1000).also { time ->
                                requireView().findViewById<RotaCalendarView>(R.id.open_shifts_calendar).apply {
                                    setDayTitle(time)
                                }
                                viewModel.setLastCalendarDate(time)
                            }
                        }
                    }
                }

                super.onScrolled(recyclerView, dx, dy)

            }
        })
    }

    /**
     * Acts only on true, opening the calendar and then telling the view model it was shown; false
     * leaves the calendar as it is.
     */
    private fun showCalendar(show: Boolean) {
        if(show) {
            requireView().findViewById<RotaCalendarView>(R.id.open_shifts_calendar).apply {
                showOffCalendar()
            }
            viewModel.flagCalendarShown()
        }
    }

    /**
     * Picks one branch by the OpenShiftUiModels subtype; any other subtype is ignored.
     */
    private fun checkContent(
        content: OpenShiftUiModels
    ) {
       if (content is OpenShiftUiModels.CalendarUpdate) updateCalendar(content)
       else if (content is OpenShiftUiModels.CalendarStartOfWeek) {
           requireView().findViewById<RotaCalendarView>(R.id.open_shifts_calendar).apply {
               setStartOfWeek(content.startOfWeek)
           }
       }
       else if (content is OpenShiftUiModels.ListUpdate) {
           // An empty page leaves the loader up and the list and toolbar hidden, as showLoading
           // left them, but the empty list is still submitted.
           if (content.pagedData.isNotEmpty()) {
               loadingComplete()
           }
           pageListAdapter.submitList(content.pagedData)
           showCalendar(content.showCalendar)
       } else if (content is OpenShiftUiModels.ListState) {
            // isBefore picks which end of the list shows the load state: before sets the state for
            // earlier items, otherwise for later items.
            if (content.isBefore) {
                pageListAdapter.setNetworkBeforeState(content.state)
            } else if (!content.isBefore) {
                pageListAdapter.setNetworkAfterState(content.state)
            }
        } else if (content is OpenShiftUiModels.ListOfLocations) {
            initLocationList(content.locations)
        } else if (content is OpenShiftUiModels.RefreshCurrentCalendar) {
            requireView().findViewById<RotaCalendarView>(R.id.open_shifts_calendar).apply {
                refresh()
            }
        } else if (content is OpenShiftUiModels.PositionToLastDate) {
           // Does nothing when the view model has no stored calendar date.
           viewModel.calendarDate?.let {
               resetToStartOfDate(it)
           }
       }
    }

    /**
     * The new adapter must exist before the view model starts loading from the chosen date, so the
     * list is rebuilt first.
     */
    private fun resetToStartOfDate(date: Long) {
        setupOpenShiftsList()
        viewModel.setStartDateFromCalendar(date)
    }

    /**
     * Passes the locations to the shared filtering view model and rewires the toolbar's location
     * button each time a location list arrives.
     */
    private fun initLocationList(locations: List<LocationItemUiModel>) {
        filteringViewModel.initialiseList(locations)
        requireView().findViewById<CollapsibleToolbar>(R.id.open_shifts_toolbar).apply {
            onLocationBtnClick {
                filteringViewModel.getListOfLocations()
            }
        }
    }

    /**
     * Hides the loader shown in dataRequestListener, then redraws the month with an empty first
     * list and the active days as the second.
     */
    private fun updateCalendar(update: OpenShiftUiModels.CalendarUpdate) {
        requireView().findViewById<RotaCalendarView>(R.id.open_shifts_calendar).apply {
            hideLoader()
            refreshDisplayedMonth(mutableListOf(), update.actives.toMutableList())
        }
    }

    /**
     * Hides the list and toolbar while loading; loadingComplete below shows them again.
     */
    private fun showLoading() {
        requireView().findViewById<GarroToLoader>(R.id.open_shifts_loader).showLoading()
        requireView().findViewById<View>(R.id.open_shifts_recycler).visibility = View.GONE
        requireView().findViewById<View>(R.id.open_shifts_toolbar).visibility = View.GONE
    }

    private fun loadingComplete() {
        requireView().findViewById<GarroToLoader>(R.id.open_shifts_loader).removeLoading()
        requireView().findViewById<View>(R.id.open_shifts_recycler).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.open_shifts_toolbar).visibility = View.VISIBLE
    }

    /**
     * Builds a new claim sheet with the shift serialized in its arguments and this fragment as its
     * callback, so a successful claim comes back through displayClaimSuccess.
     */
    override fun displayOpenShiftInfo(openShiftInfo: OpenShiftDayItems.RotasOpenShiftUiModel) {
        infoFragment = ClaimOpenShiftFragment()
        val bundle = Bundle().apply {
            putSerializable("Claim Open Shift", openShiftInfo)
        }
        infoFragment?.arguments = bundle
        infoFragment?.setItemInteraction(this)

        infoFragment?.show(requireActivity())
    }

    /**
     * Called when the list wants earlier items; the view model decides whether front loading is
     * now allowed.
     */
    override fun loadBeforeItems() {
        viewModel.allowFrontLoad()
    }

    override fun displayClaimSuccess() {
        val msg = getString(R.string.open_shifts_claim_success_message)
        globalEvents.showSuccessEvent(msg)
    }

    override fun onResume() {
        super.onResume()
        if(!doneFirst) checkGlobalNav()
        doneFirst = true
    }

    /**
     * Detaching the adapter drops the RecyclerView's reference to it; any open claim dialog is
     * closed with the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.cancel()
        requireView().findViewById<RecyclerView>(R.id.open_shifts_recycler).apply {
            adapter = null
        }

        infoFragment?.closeDialog()
    }

    /**
     * Reads the parent's "from_global_navigation" argument; a missing value or a payload of
     * another type falls through to the plain buildListOfOpenShifts below.
     */
    private fun checkGlobalNav() {

        val page = parentFragment?.arguments?.getSerializable("from_global_navigation") as? GlobalPayLoad.RotaFeatures.OpenShifts

        page?.let { p ->

           when (p.payLoads) {
               is GlobalPayLoad.OpenShiftsPayLoads.OpenShiftsTab -> {
                   // Clearing the parent's arguments keeps a later resume or recreation from
                   // acting on the same payload again.
                   parentFragment?.arguments?.clear()
                   viewModel.buildListOfOpenShifts()
               }
               is GlobalPayLoad.OpenShiftsPayLoads.OpenShiftByLocation -> {
                   parentFragment?.arguments?.clear()
                   // The location filter must be set before the list is built, so the first page
                   // is already filtered.
                   viewModel.setLocationFilter(p.payLoads.location)
                   viewModel.buildListOfOpenShifts()
               }
               is GlobalPayLoad.OpenShiftsPayLoads.OpenShiftByTimestamp -> {
                   // This branch starts from the timestamp instead of calling
                   // buildListOfOpenShifts, and it clears the arguments only after the view model
                   // has been started.
                   viewModel.initForTimestamp(timestamp = p.payLoads.timeStamp)
                   parentFragment?.arguments?.clear()
               }
           }

        } ?:
        viewModel.buildListOfOpenShifts()

    }
}
