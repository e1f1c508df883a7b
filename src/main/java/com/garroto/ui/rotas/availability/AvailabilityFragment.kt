/*
 * Shows the availability overview: a calendar of availability events above a list of availability
 * patterns, with a button to add a new pattern. The view model's show stream drives it. List
 * content rebuilds the observable list that LastAdapter binds to rows and sets the calendar's
 * first day of week. Calendar content paints the month, and a delete result triggers a refresh.
 * The calendar asks for data through a listener, and each create, edit or delete dialog refreshes
 * the view model when it succeeds. Pattern rows receive this fragment on their binding, so row
 * layouts can call its public methods.
 */
package com.garroto.ui.rotas.availability

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableArrayList
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.nitrico.lastadapter.LastAdapter
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.garroto.R
import com.garroto.globalstate.GlobalStatesViewModel
import com.garroto.ui.customviews.RotaCalendarEvent
import com.garroto.ui.customviews.calendar.view.RotaCalendarView
import com.garroto.ui.rotas.RotasModule
import com.garroto.ui.rotas.availability.adaptermodules.AvailabilityEmptyViewModule
import com.garroto.ui.rotas.availability.adaptermodules.AvailabilityPatternModule
import com.garroto.ui.rotas.availability.models.AvailabilityUiModels
import com.garroto.ui.rotas.availability.models.AvailabilityUiModels.AvailabilityCalendarUiModel.AvCalendarEvent
import com.garroto.ui.rotas.availabilitypattern.AvailabilityPatternDialogFragment
import com.garroto.ui.rotas.availabilitypatternsummary.AvailabilityPatternSummaryFragment
import com.garroto.utils.ViewLce
import com.garroto.utils.loadinguis.GarroToLoader
import com.garroto.utils.showConfirmDialog
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

const val FORM_TAG = "Pattern Form"
private const val SUMMARY_SHEET_TAG = "Pattern Summary Sheet"

class AvailabilityFragment : Fragment() {

    private val viewModel: AvailabilityViewModel by viewModel()
    private val globalEventsViewModel: GlobalStatesViewModel by sharedViewModel()
    /**
     * The adapter observes this list, so clearing it and adding items update the rows without
     * notifying the adapter by hand; it is a field, so it outlives the fragment's view.
     */
    private val lastAdapterList = ObservableArrayList<RotasModule>()
    /**
     * Created in onCreateView, so it exists before onViewCreated attaches it to the recycler.
     */
    private lateinit var layoutManager: LinearLayoutManager

    private var availabilityAdapter: LastAdapter? = null
    // first time resumed
    private var doneFirst = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        layoutManager = LinearLayoutManager(context)
        return inflater.inflate(R.layout.fragment_availability_overview, container, false)
    }

    private fun observeEvents() {
        // Content is dispatched by its type; errors hide the full-screen loader and pass the
        // message to the shared global view model instead of showing it here.
        viewModel.show.observe(viewLifecycleOwner, Observer { viewLce ->
            when (viewLce) {
                is ViewLce.Loading -> {
                    requireView().findViewById<GarroToLoader>(R.id.availability_loading).showLoading()
                }
                is ViewLce.Content -> {
                    when (val content = viewLce.content) {
                        is AvailabilityContentView.AvailabilityListItems -> {
                            createAvailabilityUI(content.availabilityListItems)
                        }
                        is AvailabilityContentView.DeleteSuccess -> {
                            // A delete result carries no list, so the data is reloaded to drop the
                            // removed pattern.
                            viewModel.refresh()
                        }
                        is AvailabilityContentView.CalendarEvents -> {
                            addToCalendar(content.calendarEvents)
                        }
                        is AvailabilityContentView.CalendarLoading -> {
                            // The calendar's own loader stays up until addToCalendar hides it when
                            // the events arrive.
                            requireView().findViewById<RotaCalendarView>(R.id.availability_calendar).showLoader()
                        }
                    }
                }
                is ViewLce.Error -> {
                    requireView().findViewById<GarroToLoader>(R.id.availability_loading).removeLoading()
                    globalEventsViewModel.showErrorMessage(viewLce.error)
                }
            }
        })
    }

    private fun addToCalendar(calendarEvents: List<AvCalendarEvent>) {
        val calendar = requireView().findViewById<RotaCalendarView>(R.id.availability_calendar)
        calendar.hideLoader()
        // Each event becomes one calendar event coloured by its type's default colour, so three
        // events mark three days; the actives list is passed empty.
        calendar.refreshDisplayedMonth(
            data = calendarEvents.map { event ->
                RotaCalendarEvent(
                    dayInMillis = event.dateMillis,
                    type = event.eventType,
                    color = event.eventType.getDefaultColor()
                )
            }.toMutableList(),
            actives = mutableListOf()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Started with the view lifecycle owner, which ties the calendar to this view rather than
        // to the fragment.
        requireView().findViewById<RotaCalendarView>(R.id.availability_calendar).start(viewLifecycleOwner)

        requireView().findViewById<RecyclerView>(R.id.availability_recycler).layoutManager = layoutManager
        // The listener that hides the add button while scrolling is attached only on API 26 and
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requireView().findViewById<RecyclerView>(R.id.availability_recycler)
                .addOnScrollListener(scrollListener)
        }

        // sort the new adapter order
        if (lastAdapterList.size > 1) {
            // Rows are ordered by each module's timestamp. The list may still hold rows from a
            // previous view when the view is recreated; with zero or one item there is nothing to
            // sort.
            lastAdapterList.sortBy { it.timestamp }
        }
        // Bound after sorting, so the recycler starts with the ordered list; the reference is
        // cleared again in onDestroyView.
        availabilityAdapter = createAvailabilityLastAdapter()
            .into(requireView().findViewById<RecyclerView>(R.id.availability_recycler))

        // Observing only after the adapter exists means list content never arrives before there is
        // an adapter to show it.
        observeEvents()

        requireView().findViewById<View>(R.id.rotas_add_pattern_button).setOnClickListener {
            val dialog = AvailabilityPatternDialogFragment()
            dialog.arguments = null
            dialog.init({ // on successfully created - show success then refresh to get the data
                globalEventsViewModel.showSuccessEvent(dialog.getString(R.string.av_pattern_update_successful))
                viewModel.refresh()
            }, false)
            dialog.show(childFragmentManager, "Pattern Form")
        }

        requireView().findViewById<RotaCalendarView>(R.id.availability_calendar).setDataRequestListener(calendarListener)
    }

    private val calendarListener = object : RotaCalendarView.RequestDataListener {
        override fun dateRequested(millisTimestamp: Long) {
            // The calendar can call back after the fragment has been detached, so data is
            // requested only while the fragment is added.
            if (isAdded) {
                viewModel.requestsDataForDate(millisTimestamp)
            }
        }
    }

    // hide the add button while the list is scrolling
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // Only the idle state shows the button again; dragging and settling both hide it.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            val button = requireView().findViewById<FloatingActionButton>(R.id.rotas_add_pattern_button)
            if (newState == RecyclerView.SCROLL_STATE_IDLE)
                button.show()
            else
                button.hide()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            // Opens the same new-pattern form as the add button, but only while this fragment is
            // visible.
            item.itemId == R.id.rotas_new_item && isVisible -> {
                val dialog = AvailabilityPatternDialogFragment()
                dialog.arguments = null
                dialog.init(
                    {
                        globalEventsViewModel.showSuccessEvent(dialog.getString(R.string.av_pattern_update_successful))
                        viewModel.refresh()
                    },
                    false
                )
                dialog.show(childFragmentManager, "Pattern Form")
            }
        }

        // Returns the superclass result even when the item was handled above.
        return super.onOptionsItemSelected(item)
    }

    private fun createAvailabilityLastAdapter(): LastAdapter {
        // Pattern rows get this fragment set on their binding when they are created, so row
        // layouts can call this fragment's public methods; empty rows need no such setup.
        return LastAdapter(lastAdapterList, 3, true)
            .map<AvailabilityPatternModule>(
                AvailabilityPatternModule.binding.onCreate {
                    it.binding.fragment = this@AvailabilityFragment
                }
            )
            .map<AvailabilityEmptyViewModule>(AvailabilityEmptyViewModule.binding)
    }

    /**
     * Deletes only after the user confirms; the result comes back as DeleteSuccess through the
     * observer, which then refreshes the data.
     */
    fun deletePatternConfirmDialog(avPatternId: Int) {
        showConfirmDialog(
            getString(R.string.delete_availability_pattern_confirm_message),
            getString(R.string.delete_pattern)
        ) { wantsToDelete ->
            if (wantsToDelete)
                viewModel.deletePattern(avPatternId)
        }
    }

    private fun createAvailabilityUI(avUiModels: List<AvailabilityUiModels>) {
        requireView().findViewById<GarroToLoader>(R.id.availability_loading).removeLoading()

        // Cleared first so each list content replaces the old rows instead of adding to them.
        lastAdapterList.clear()

        // Row order follows the model order. A calendar model adds no row and only sets up the
        // calendar, so calendar, pattern, pattern yields two rows.
        for (model in avUiModels) {
            when (model) {
                is AvailabilityUiModels.AvailabilityPatternUiModel -> {
                    lastAdapterList.add(AvailabilityPatternModule(model))
                }
                is AvailabilityUiModels.AvailabilityEmptyUiModel -> {
                    lastAdapterList.add(AvailabilityEmptyViewModule())
                }
                is AvailabilityUiModels.AvailabilityCalendarUiModel -> {
                    initCalendar(model)
                }
            }
        }
    }

    private fun initCalendar(calendarUI: AvailabilityUiModels.AvailabilityCalendarUiModel) {
        requireView().findViewById<RotaCalendarView>(R.id.availability_calendar).setStartOfWeek(calendarUI.startOfWeek)
    }

    /**
     * Opens the pattern form filled with the existing pattern, passed in the arguments under
     * "pattern"; success shows a message and reloads the data.
     */
    fun showEditPatternForm(pattern: AvailabilityUiModels.AvailabilityPatternUiModel) {
        val dialog = AvailabilityPatternDialogFragment()

        val bundle = Bundle()
        bundle.putSerializable("pattern", pattern)
        dialog.arguments = bundle

        dialog.setUpdateSuccessCallback { // on successfully updated - show success then refresh to get the data
            globalEventsViewModel.showSuccessEvent(getString(R.string.av_pattern_update_successful))
            viewModel.refresh()
        }

        dialog.show(childFragmentManager, "Pattern Form")
    }

    /**
     * From the summary sheet, a delete refreshes the list and an edit opens showEditPatternForm
     * with the same pattern.
     */
    fun showSummarySheet(pattern: AvailabilityUiModels.AvailabilityPatternUiModel) {
        val dialog = AvailabilityPatternSummaryFragment()
        val bundle = Bundle()
        bundle.putSerializable("pattern", pattern)
        dialog.arguments = bundle
        dialog.setOnDeleteSuccess {
            viewModel.refresh()
        }
        dialog.setOnEditCallback {
            showEditPatternForm(pattern)
        }
        dialog.show(childFragmentManager, "Pattern Summary Sheet")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter and dropping the field lets the old view be released while the
        // fragment object itself stays alive.
        requireView().findViewById<RecyclerView>(R.id.availability_recycler).adapter = null
        availabilityAdapter = null
    }

    override fun onResume() {
        super.onResume()
        // The first resume skips the refresh, while every later resume reloads the data.
        if (doneFirst) {
            viewModel.refresh()
        } else {
            doneFirst = true
        }
    }

}
