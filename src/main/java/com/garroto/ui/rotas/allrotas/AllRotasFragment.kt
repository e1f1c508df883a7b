/*
 * Shows a rota list with a calendar and a collapsible toolbar, driven by the `show` LiveData of
 * AllRotasViewModel, which emits ViewLce states. onViewCreated starts the calendar, shows the
 * first loader and binds the adapter to allRotasModuleList before subscribing. Each Content state
 * is routed by its payload type to the list, toolbar, calendar, bottom sheets or leave dialog, and
 * then the loaders are cleared and the empty view is toggled. Location filtering lives in an
 * activity-scoped FilteringViewModel, and errors go to the shared GlobalStatesViewModel. onResume
 * refreshes on every resume after the first and applies a one-shot navigation payload kept in the
 * parent fragment's arguments.
 */
package com.garroto.ui.rotas.allrotas

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableArrayList
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.github.nitrico.lastadapter.LastAdapter
import com.github.nitrico.lastadapter.StableId
import com.garroto.R
import com.garroto.globalstate.GlobalPayLoad
import com.garroto.globalstate.GlobalStatesViewModel
import com.garroto.ui.customviews.calendar.StartOfWeek
import com.garroto.ui.customviews.calendar.view.RotaCalendarView
import com.garroto.ui.dashboard.DashboardItemDecorator
import com.garroto.ui.filtering.FilteringViewModel
import com.garroto.ui.rotas.allrotas.shiftbottomsheet.ShiftInfoBottomSheet
import com.garroto.ui.rotas.daynotes.RotasDayNotesCradle
import com.garroto.utils.ViewLce
import com.garroto.utils.extensions.android.dialogFromStringList
import com.garroto.utils.extensions.android.show
import kotlinx.android.synthetic.main.fragment_all_rotas.*
import kotlinx.android.synthetic.main.fragment_all_rotas.view.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class AllRotasFragment : Fragment(), ShiftDisplayInteraction {

    private val viewModel: AllRotasViewModel by viewModel()
    private val globalEvents: GlobalStatesViewModel by sharedViewModel()
    private val filteringViewModel: FilteringViewModel by sharedViewModel()
    /**
     * The adapter observes this list, so clearing or adding items updates the RecyclerView
     * directly; removeLoading reads its emptiness to choose between the list and the empty view.
     */
    private val allRotasModuleList = ObservableArrayList<StableId>()
    /**
     * Starts false so the first onResume only arms the flag; every later resume calls refresh.
     */
    private var shouldRefreshOnResume = false
    /**
     * Only the most recently opened shift sheet is held, so onDestroyView can close it if it is
     * still showing.
     */
    private var shiftInfo: ShiftInfoBottomSheet? = null

    private val dayListener = object : RotaCalendarView.DateSelectedListener {
        override fun onDayClick(dateClicked: Long) {
            // A tapped day goes to the view model only; the list changes when a new state arrives
            // through `show`.
            viewModel.setDateFromCalender(dateClicked)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_all_rotas, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        all_rotas_calendar.start(viewLifecycleOwner)
        // The full-screen loader covers the first load; later Loading states use the secondary
        // loader instead.
        showLoadingForList()
        createListAdapter()
        all_rotas_swipe_refresh.apply {
            setOnRefreshListener {
                viewModel.refresh()
            }
            setColorSchemeResources(R.color.grey)
        }

        observeAllRotasModel()
        observerShiftFilteringViewModel()
    }

    /**
     * Runs on every UpdateListAndTitleUI, so the click handlers are registered again each time the
     * list is rebuilt.
     */
    private fun initToolbar(content: AllRotasUiModels.UpdateListAndTitleUI) {
        all_rotas_collapsible_toolbar.apply {
            updateDayNoteCount(content.dayNoteCount)
            onFilterClick { showFilter() }

            onLeaveBtnClick {
                // The empty message is hidden so it does not sit under the requested content,
                // which arrives later as a new state.
                view?.rotas_empty_view?.visibility = View.GONE
                viewModel.requestLeaveList.postValue(true)
            }

            onDayNotesBtnClick {
                view?.rotas_empty_view?.visibility = View.GONE
                viewModel.requestDayNotes.postValue(true)
            }

            onLocationBtnClick {
                filteringViewModel.getListOfLocations()
            }
        }
    }

    private fun initCalendar(
        startOfWeek: StartOfWeek,
        day: Long
    ) {
        all_rotas_calendar.apply {
            setStartOfWeek(startOfWeek)
            setDay(day)
            setDaySelectedListener(dayListener)
        }
    }

    private fun observerShiftFilteringViewModel() {
        with(filteringViewModel) {
            // The toolbar's location label and whether it offers a dropdown follow every change of
            // the selected location.
            selectedLocation.observe(viewLifecycleOwner, Observer { state ->
                all_rotas_collapsible_toolbar.setLocationDisplay(
                    state.locationName,
                    state.allowDropDown
                )
            })
        }
    }

    private fun observeAllRotasModel() {
        viewModel.show.observe(viewLifecycleOwner, Observer { lce ->
            when (lce) {

                is ViewLce.Loading -> showLoading()

                is ViewLce.Content -> {
                    // In the list branch, filter locations are initialised before the toolbar is
                    // built, and the list is filled before removeLoading below checks it.
                    // removeLoading runs after every Content payload, including the sheets, the
                    // dialog and the else case.
                    when (lce.content) {

                        is AllRotasUiModels.UpdateListAndTitleUI -> {
                            filteringViewModel.initialiseList(lce.content.listOfFilterLocations)
                            initCalendar(lce.content.startOfWeek, lce.content.dayInMillis)
                            initToolbar(lce.content)
                            updateList(lce.content.listItems)
                            showCalendar(lce.content.showCalendar)
                        }

                        is AllRotasUiModels.ShiftDetails -> showShiftInfo(lce.content)

                        is AllRotasUiModels.DayNotesUI -> showDayNotes(lce.content)

                        is AllRotasUiModels.StaffOnLeaveUI -> {
                            // Tapping a name in the leave dialog has no effect; the dialog only
                            // lists the names.
                            lce.content.listOfStaff.dialogFromStringList(
                                requireContext(),
                                resources.getString(
                                    R.string.rotas_all_rotas_leave_dialog_title,
                                    lce.content.date
                                )
                            ) { _, _ ->

                            }
                        }
                        is AllRotasUiModels.LeaveCount -> all_rotas_collapsible_toolbar.updateOnLeaveCount(
                            lce.content.leaveCount
                        )
                        else -> Unit
                    }
                    removeLoading()
                }

                is ViewLce.Error -> globalEvents.showErrorMessage(lce.error)
            }
        })
    }

    private fun showCalendar(show: Boolean) {
        // When show is false the calendar is left as it is. After it opens, flagCalendarShown
        // reports this to the view model.
        if (show) {
            all_rotas_calendar.showOffCalendar()
            viewModel.flagCalendarShown()
        }
    }

    private fun showLoading() =
        all_rotas_secondary_loader.showLoading()

    /**
     * Stops the swipe spinner and both loaders, whichever one started the load.
     */
    private fun removeLoading() {
        all_rotas_swipe_refresh.isRefreshing = false
        all_rotas_secondary_loader.removeLoading()
        all_rotas_loader.removeLoading()

        // For example, with zero items the list is hidden and the empty view shows the empty-list
        // message. With one or more items the list is shown and the empty view is hidden.
        if (allRotasModuleList.isEmpty()) {
            all_rotas_list.visibility = View.GONE
            view?.rotas_empty_view?.visibility = View.VISIBLE
            view?.rotas_empty_view_subtitle?.text = getString(R.string.all_rotas_empty_list_message)
        } else {
            all_rotas_list.visibility = View.VISIBLE
            view?.rotas_empty_view?.visibility = View.GONE
        }
    }

    private fun showLoadingForList() {
        allRotasModuleList.clear()
        view?.rotas_empty_view?.visibility = View.GONE
        all_rotas_list.visibility = View.GONE
        all_rotas_loader.showLoading()
        // The leave count is blanked until a LeaveCount state sets it.
        all_rotas_collapsible_toolbar.showLeaveBlank()
    }


    private fun createListAdapter() {
        // 3 is the data binding variable id of the item layout
        all_rotas_list.adapter =
            LastAdapter(allRotasModuleList, 3, true)
                .map<AllRotasItemModule>(AllRotasItemModule.binding)

        // createListAdapter is called only from onViewCreated, so a view gets this decoration
        // once.
        all_rotas_list.addItemDecoration(
            DashboardItemDecorator(requireContext())
        )
    }

    /**
     * Replaces the whole list and wraps each UI item in an AllRotasItemModule. An empty input
     * leaves the list empty, which removeLoading turns into the empty view.
     */
    private fun updateList(listItems: List<AllRotasItemUI>) {
        allRotasModuleList.clear()

        if (listItems.isNotEmpty()) {
            for (item in listItems) {
                allRotasModuleList.add(AllRotasItemModule(item))
            }
        }
    }

    private fun showFilter() {
        val sheet = FilterBottomSheet()
        sheet.show(requireActivity())
        // The avatar and break toggles are LiveData from the shared filtering model, so the list
        // and the sheet react to the same values.
        sheet.setFilterEvents(
            showAvatar = filteringViewModel.changeAvatar,
            showBreak = filteringViewModel.changeBreaks,
            subTitle = resources.getString(R.string.filter_options_sub_header_all_rotas)
        )
    }

    private fun showShiftInfo(content: AllRotasUiModels.ShiftDetails) {
        val sheet = ShiftInfoBottomSheet()
        // The sheet reads the details back from its arguments under this key. Registering this
        // fragment lets the sheet call positionToDate.
        sheet.arguments =
            Bundle().apply { putSerializable("allRotasShiftInfo", content) }
        shiftInfo = sheet
        sheet.setShiftInteraction(this)
        sheet.show(requireActivity())
    }

    private fun showDayNotes(content: AllRotasUiModels.DayNotesUI) {
        val sheet = RotasDayNotesCradle()
        sheet.arguments =
            Bundle().apply { putSerializable("day_notes", content.rotasDayNotesUi) }
        sheet.show(requireActivity())
    }

    override fun onResume() {
        super.onResume()
        // With the flag set, a fragment coming back into view reloads its data. The first resume
        // after creation only sets the flag.
        if (shouldRefreshOnResume)
            viewModel.refresh()
        else shouldRefreshOnResume = true

        checkGlobalNav()
    }

    private fun checkGlobalNav() {
        // The safe cast gives null when there are no arguments or the payload is another
        // feature's, and then nothing happens.
        val globalNavOption =
            parentFragment?.arguments?.getSerializable("from_global_navigation") as? GlobalPayLoad.RotaFeatures.AllRotas

        globalNavOption?.payLoads?.let {
            when (it) {
                is GlobalPayLoad.AllRotasPayLoads.SetDate -> {
                    viewModel.setDateFromMyRota(it.date)
                    // Clearing the parent's arguments consumes the payload, so a later resume does
                    // not apply the same date or shift again.
                    parentFragment?.arguments?.clear()
                }
                is GlobalPayLoad.AllRotasPayLoads.ShowShiftInAllRotas -> {
                    viewModel.showShift(it.shiftId)
                    parentFragment?.arguments?.clear()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter drops the list's reference to it once the view is gone, and any
        // open shift sheet is closed with it.
        all_rotas_list.adapter = null
        shiftInfo?.closeDialog()
    }

    /**
     * Called back from the shift sheet. It moves the view model to a date along the same path as a
     * calendar tap.
     */
    override fun positionToDate(date: Long) =
        viewModel.setDateFromCalender(date)

}
