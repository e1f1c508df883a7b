/*
 * Shows the user's leave in one list that switches between two feeds, the user's own leave and
 * their leave requests, each supplied by its own view model as a loading, content or error state.
 * onViewCreated wires the toolbar, the own-leave observer, the date animator, the adapter, the tab
 * selector and the buttons, and starts with the tab selector and add button hidden until own-leave
 * content enables requests. Both feeds write into one shared observable list that the adapter
 * watches, so a loading state clears it and a content state replaces it. Detail and new-request
 * dialogs open from here, and their callbacks reset the request view model so the list reloads.
 */
package com.garroto.ui.leave

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.databinding.ObservableArrayList
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.github.nitrico.lastadapter.LastAdapter
import com.github.nitrico.lastadapter.StableId
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.garroto.R
import com.garroto.globalstate.GlobalPayLoad
import com.garroto.globalstate.GlobalStatesViewModel
import com.garroto.ui.base.BaseFeatureFragment
import com.garroto.ui.leave.leaverequestdetails.LeaveRequestDetailsFragment
import com.garroto.ui.leave.leaverequests.LeaveRequestItemModule
import com.garroto.ui.leave.leaverequests.LeaveRequestsUIContent
import com.garroto.ui.leave.leaverequests.LeaveRequestsViewModel
import com.garroto.ui.leave.myleave.MyLeaveUIContent
import com.garroto.ui.leave.myleave.MyLeaveViewModel
import com.garroto.ui.leave.myleave.myleavelastadaptermodules.HolidayOverViewModule
import com.garroto.ui.leave.myleave.myleavelastadaptermodules.LeaveItemModule
import com.garroto.ui.leave.myleave.myleavelastadaptermodules.ProRateModule
import com.garroto.ui.leave.myleave.myleaveuimodelcreators.MyLeaveListUiModels
import com.garroto.ui.leave.myleavedetails.MyLeaveDetailsFragment
import com.garroto.ui.leave.requestleave.RequestLeaveEvents
import com.garroto.ui.leave.requestleave.RequestLeaveFragment
import com.garroto.utils.ViewLce
import com.garroto.utils.extensions.android.show
import com.garroto.utils.loadinguis.GarroToLoader

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements BaseFeatureFragment by supplying featureTag; the rest of the screen logic lives in
 * the lifecycle overrides and the private helpers below.
 */
class LeaveFragment : Fragment(), BaseFeatureFragment {

    // viewModels

    internal val myLeaveViewModel: MyLeaveViewModel by viewModel()
    /**
     * Scoped to this fragment through Koin, and its show stream is observed only after tab B has
     * been chosen at least once.
     */
    private val leaveRequestsViewModel: LeaveRequestsViewModel by viewModel()
    /**
     * Scoped to the host activity, so error and success messages raised here are shown outside
     * this fragment.
     */
    private val globalStatesViewModel: GlobalStatesViewModel by sharedViewModel()

    // last adapter

    private val leaveModuleList: ObservableArrayList<StableId> = ObservableArrayList()
    /**
     * Nullable so onDestroyView can drop the adapter along with the view it was built for.
     */
    private var leaveLastAdapter: LastAdapter? = null

    /**
     * Assigned in onViewCreated; onStop and updateCurrentDateHeader assume that assignment has
     * already happened.
     */
    private lateinit var currentLeaveDateAnimator: ObjectAnimator
    override val featureTag: String = "leave_tag"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_leave, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.findViewById<Toolbar>(R.id.toolbar)?.apply {
            title = requireContext().getString(R.string.leave)
            setTitleTextAppearance(requireContext(), R.style.primary_toolbar_style)
        }

        // Hands the navigation payload, which is null when none was passed, to the view model
        // before the own-leave stream is observed.
        myLeaveViewModel.runFromGlobalEvent(arguments?.getSerializable("from_global_navigation"))

        // Own leave is observed from the start, which is why buttonA checks hasObservers before
        // adding another observer.
        myLeaveViewModel.show.observe(viewLifecycleOwner, myLeaveObserve())

        // The cast to ObjectAnimator lets the date TextView be set as its target on the next line.
        currentLeaveDateAnimator = AnimatorInflater.loadAnimator(context, R.animator.leave_current_date_alpha) as ObjectAnimator
        currentLeaveDateAnimator.target = requireView().findViewById(R.id.leave_current_leave_date)

        // Must run after the view exists, because it looks up the RecyclerView and attaches the
        // adapter.
        createLeaveLastAdapter()

        requireView().findViewById<LeaveTabSelector>(R.id.leave_tab_selector).onItemSelected = { sideSelected ->
            when (sideSelected) {
                // Each tab switch reloads that tab's feed, and both feeds write into the same
                // shared list.
                LeaveTabSelector.SideSelected.BUTTON_A -> buttonA()
                LeaveTabSelector.SideSelected.BUTTON_B -> buttonB()
            }
        }

        // top layout

        requireView().findViewById<View>(R.id.leave_next_leave_year).setOnClickListener { myLeaveViewModel.nextCurrentLeaveDate() }
        requireView().findViewById<View>(R.id.leave_previous_leave_year).setOnClickListener { myLeaveViewModel.previousCurrentLeaveDate() }

        requireView().findViewById<SwipeRefreshLayout>(R.id.leave_list_refresh).setOnRefreshListener {
            // The pull-to-refresh spinner is dismissed at once. Progress is shown by the
            // GarroToLoader through the Loading state instead.
            requireView().findViewById<SwipeRefreshLayout>(R.id.leave_list_refresh).isRefreshing = false
            // Only the feed of the tab currently selected is reloaded.
            if (requireView().findViewById<LeaveTabSelector>(R.id.leave_tab_selector).getSelected() == LeaveTabSelector.SideSelected.BUTTON_A) {
                refreshMyLeave()
            } else {
                refreshLeaveRequests()
            }
        }

        requireView().findViewById<View>(R.id.leave_add_leave_button).setOnClickListener { showRequestLeave() }

        // Requests stay hidden until own-leave content arrives with leaveRequestsEnabled set.
        displayAndAllowRequests(false)
    }

    /**
     * Shows or hides the tab selector and the add button together with a single flag.
     */
    private fun displayAndAllowRequests(allowed: Boolean) {
        requireView().findViewById<View>(R.id.leave_tab_selector).visibility = if (allowed) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.leave_add_leave_button).visibility = if (allowed) View.VISIBLE else View.GONE
    }

    private fun buttonA() {
        requireView().findViewById<View>(R.id.leave_selector).visibility = View.VISIBLE

        // The observer is added once per view; later clicks only trigger a reset through
        // refreshMyLeave.
        if (!myLeaveViewModel.show.hasObservers()) {
            myLeaveViewModel.show.observe(viewLifecycleOwner, myLeaveObserve())
        }
        refreshMyLeave()
    }

    private fun buttonB() {
        requireView().findViewById<View>(R.id.leave_selector).visibility = View.GONE

        // The first press of tab B is what attaches this observer, and without it
        // refreshLeaveRequests does nothing.
        if (!leaveRequestsViewModel.show.hasObservers()) {
            leaveRequestsViewModel.show.observe(viewLifecycleOwner, leaveRequestsObserve())
        }
        refreshLeaveRequests()
    }

    /**
     * Returns a new observer on each call, so callers guard with hasObservers to avoid double
     * delivery.
     */
    private fun myLeaveObserve() = Observer<ViewLce<MyLeaveUIContent>> { lce ->
        when (lce) {
            is ViewLce.Loading -> loading()
            is ViewLce.Content -> myLeaveDisplayContent(lce.content)
            is ViewLce.Error -> showError(lce.error)
        }
    }

    private fun leaveRequestsObserve() = Observer<ViewLce<LeaveRequestsUIContent>> { lce ->
        when (lce) {
            is ViewLce.Loading -> loading()
            is ViewLce.Content -> leaveRequestsDisplayContent(lce.content)
            is ViewLce.Error -> showError(lce.error)
        }
    }

    /**
     * Clearing the shared list empties the RecyclerView while the loader shows, whichever feed is
     * loading.
     */
    private fun loading() {
        leaveModuleList.clear()
        requireView().findViewById<View>(R.id.leave_no_leave_event).visibility = View.GONE
        requireView().findViewById<GarroToLoader>(R.id.leave_loading).showLoading()
    }

    /**
     * Hides the loader and sends the message to the activity-wide view model instead of showing it
     * in this layout.
     */
    private fun showError(message: String) {
        requireView().findViewById<GarroToLoader>(R.id.leave_loading).removeLoading()
        globalStatesViewModel.showErrorMessage(message)
    }

    private fun leaveRequestsDisplayContent(content: LeaveRequestsUIContent) {
        requireView().findViewById<GarroToLoader>(R.id.leave_loading).removeLoading()

        // Request items also go through the shared builder, which maps them to
        // LeaveRequestItemModule.
        createLeaveLastAdapterViews(content.leaveListUiModels)

        requireView().findViewById<TextView>(R.id.leave_no_leave_for_period)
            .text = resources.getString(R.string.leave_no_leave_requests)

        requireView().findViewById<View>(R.id.leave_no_leave_event)
            .visibility = if (content.noLeavesForThisPeriod) View.VISIBLE else View.GONE
    }

    /**
     * Besides filling the list, this handles the date header, request visibility, an optional
     * switch to tab B and a pending navigation payload.
     */
    private fun myLeaveDisplayContent(content: MyLeaveUIContent) {
        requireView().findViewById<GarroToLoader>(R.id.leave_loading).removeLoading()

        createLeaveLastAdapterViews(content.leaves)

        updateCurrentDateHeader(content.currentLeaveDate)

        // A null leaveRequestsEnabled leaves request visibility as it was. A non-null
        // switchToRequests moves to tab B only when requests are enabled, and its own value is not
        // read.
        content.leaveRequestsEnabled?.let {
            displayAndAllowRequests(it)
            if (content.switchToRequests != null){
                if (it) {
                    buttonB()
                    requireView().findViewById<LeaveTabSelector>(R.id.leave_tab_selector).setSelected(LeaveTabSelector.SideSelected.BUTTON_B)
                }
            }
        }

        requireView().findViewById<TextView>(R.id.leave_no_leave_for_period)
            .text = resources.getString(R.string.leave_no_leave_data)

        // A null flag leaves the empty-state view as it was.
        content.noLeavesForThisPeriod?.let {
            requireView().findViewById<View>(R.id.leave_no_leave_event)
                .visibility = if (it) View.VISIBLE else View.GONE
        }

        // For example, a ShowALeaveRequest payload with leaveRequestId 7 opens details for the
        // first leave item whose id is 7. If none matches, nothing opens, but the arguments are
        // still cleared.
        when (val payload = arguments?.getSerializable("from_global_navigation")) {
            is GlobalPayLoad.LeavePayLoads.ShowALeaveRequest -> {
                content.leaves?.firstOrNull {
                    it is MyLeaveListUiModels.LeaveListItemUiModel && it.id == payload.leaveRequestId
                }?.let { showLeaveDetails(it as MyLeaveListUiModels.LeaveListItemUiModel) }

                // the navigation payload is handled only once
                arguments?.clear()
            }
        }
    }

    /**
     * Called from item bindings, since the adapter gives each LeaveItemModule binding this
     * fragment. It passes the item to the dialog as a serializable argument.
     */
    fun showLeaveDetails(leaveItem: MyLeaveListUiModels.LeaveListItemUiModel) {
        val modal = MyLeaveDetailsFragment()
        val arguments = Bundle()
        arguments.putSerializable("leaveInfo", leaveItem)
        modal.arguments = arguments
        modal.show(requireActivity())
    }

    /**
     * A null list leaves the current items untouched, while an empty list clears them. Otherwise
     * each model becomes one module in the same order, so three models give three modules.
     */
    private fun createLeaveLastAdapterViews(leaveList: List<MyLeaveListUiModels>?) {
        leaveList?.let {
            val modules = it.map { model ->
                when (model) {
                    is MyLeaveListUiModels.LeaveListItemUiModel -> {
                        LeaveItemModule(model, requireContext())
                    }
                    is MyLeaveListUiModels.LeaveListItemHolidayOverviewUiModel -> {
                        HolidayOverViewModule(model)
                    }
                    is MyLeaveListUiModels.LeaveListItemProRateUiModel -> {
                        ProRateModule(model)
                    }
                    is MyLeaveListUiModels.LeaveRequestItemUiModel -> {
                        LeaveRequestItemModule(model, requireContext())
                    }
                }
            }

            leaveModuleList.clear()
            leaveModuleList.addAll(modules)
        }
    }

    private fun createLeaveLastAdapter() {
        // 3 is the data binding variable id of the item, stable ids enabled
        leaveLastAdapter = LastAdapter(leaveModuleList, 3, true)
            .map(LeaveItemModule::class.java, LeaveItemModule.binding.onCreate {
                // Gives each item binding this fragment so that clicks can call showLeaveDetails.
                it.binding.fragment = this@LeaveFragment
            })
            .map(LeaveRequestItemModule::class.java, LeaveRequestItemModule.binding.onCreate {
                // Gives request item bindings this fragment so that clicks can call
                // showLeaveRequestDetails.
                it.binding.frag = this@LeaveFragment
            })
            .map(HolidayOverViewModule::class.java, HolidayOverViewModule.binding)
            .map(ProRateModule::class.java, ProRateModule.binding)

        val leaveList = requireView().findViewById<RecyclerView>(R.id.leave_user_leave_list)
        leaveList.adapter = leaveLastAdapter

        // The divider dimension in pixels is truncated by toInt, so 1.5 becomes 1.
        val height = leaveList.resources.getDimension(R.dimen.primary_list_item_divider_height).toInt()
        leaveList.addItemDecoration(LeaveItemDecorator(height))

        // The show and hide behaviour of the add button while scrolling is attached only on
        // Android O and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            leaveList.addOnScrollListener(scrollListener)
        }
    }

    /**
     * The delete callback is set on the model before it is put into the bundle, so a successful
     * delete resets the request feed and reloads it.
     */
    fun showLeaveRequestDetails(leaveRequestUi: MyLeaveListUiModels.LeaveRequestItemUiModel) {
        leaveRequestUi.leaveRequestDeleteSuccess =  {
            leaveRequestsViewModel.reset()
        }
        val modal = LeaveRequestDetailsFragment()
        val arguments = Bundle()
        arguments.putSerializable("leaveRequestInfo", leaveRequestUi)
        modal.arguments = arguments
        modal.show(requireActivity())
    }

    internal fun showRequestLeave() {
        // After a submitted request, the success message goes to the activity and the request feed
        // reloads.
        val actions = RequestLeaveEvents {
            globalStatesViewModel.showSuccessEvent(it)
            this.refreshLeaveRequests()
        }
        val modal = RequestLeaveFragment()
        modal.init(actions)
        modal.show(requireActivity())
    }

    /**
     * Resets only when an observer exists. If tab B has never been shown, nothing is reloaded
     * here.
     */
    private fun refreshLeaveRequests() {
        if (leaveRequestsViewModel.show.hasObservers()) {
            leaveRequestsViewModel.reset()
        }
    }

    private fun refreshMyLeave() {
        if (myLeaveViewModel.show.hasObservers()) {
            myLeaveViewModel.reset()
        }
    }

    /**
     * When idle, starts the fade and writes the header on the animation's repeat. When already
     * running, it drops the pending listener and sets the text at once.
     */
    private fun updateCurrentDateHeader(header: String?) {
        if (!currentLeaveDateAnimator.isRunning) {
            currentLeaveDateAnimator.start()
            // A fresh listener replaces any earlier one on every start, holding this header value.
            currentLeaveDateAnimator.removeAllListeners()
            currentLeaveDateAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                    requireView().findViewById<TextView>(R.id.leave_current_leave_date).text = header
                }
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
        } else {
            // Removing the listener stops an earlier repeat from overwriting this newer header.
            currentLeaveDateAnimator.removeAllListeners()
            requireView().findViewById<TextView>(R.id.leave_current_leave_date).text = header
        }
    }

    /**
     * Detaching the adapter from the RecyclerView and clearing the field leaves no reference from
     * the old view to the adapter.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        requireView().findViewById<RecyclerView>(R.id.leave_user_leave_list).adapter = null
        leaveLastAdapter = null
    }

    override fun onStop() {
        super.onStop()
        
        // Cancelling stops a running fade when the screen is no longer visible. The listener's
        // cancel and end callbacks are empty, so no text is written.
        currentLeaveDateAnimator.cancel()
    }

    // scroll listener

    private val scrollListener = object : RecyclerView.OnScrollListener() {

        // Hides the add button during any drag or fling and shows it again once scrolling settles
        // to idle.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                requireView().findViewById<FloatingActionButton>(R.id.leave_add_leave_button).show()
            } else {
                requireView().findViewById<FloatingActionButton>(R.id.leave_add_leave_button).hide()
            }
        }
    }
}
