/*
 * Hosts the dashboard screen by observing the view model's show stream. Loading, Content and Error
 * states become loader visibility, an error message or a screen update. Content is routed by the
 * type of its first element: it opens the clock-in dialog, clears the list, sets the toolbar
 * title, or rebuilds the RecyclerView list. When the list is rebuilt, each list model is wrapped
 * in a LastAdapter module bound to its layout. Taps on items log analytics and navigate through
 * the shared GlobalStatesViewModel. A clock-in without fine location permission is stored and
 * replayed once the permission result comes back.
 */
package com.garroto.ui.dashboard

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableArrayList
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.github.nitrico.lastadapter.LastAdapter
import com.github.nitrico.lastadapter.StableId
import com.garroto.R
import com.garroto.globalstate.GlobalPayLoad
import com.garroto.globalstate.GlobalState
import com.garroto.globalstate.GlobalStatesViewModel
import com.garroto.ui.base.BaseFeatureFragment
import com.garroto.ui.dashboard.lastadaptermodules.ClockInWithoutShiftModule
import com.garroto.ui.dashboard.lastadaptermodules.CurrentShiftClockInModule
import com.garroto.ui.dashboard.lastadaptermodules.CurrentShiftClockedInModule
import com.garroto.ui.dashboard.lastadaptermodules.LeaveModule
import com.garroto.ui.dashboard.lastadaptermodules.NextShiftModule
import com.garroto.ui.dashboard.lastadaptermodules.OpenShiftModule
import com.garroto.ui.dashboard.lastadaptermodules.UpcomingShiftModule
import com.garroto.ui.dashboard.newclockin.ClockInFragment
import com.garroto.ui.dashboard.newclockin.DATA_TO_CLOCK_IN
import com.garroto.utils.ViewLce
import com.garroto.utils.extensions.android.show
import com.garroto.utils.loadinguis.GarroToLoader
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Holds the same literal as featureTag below.
 */
const val DASHBOARD_TAG = "dashboard_tag"
const val PERMISSION_FOR_FINE_LOCATION = 200

/**
 * Sent with the permission request and checked again in onRequestPermissionsResult, so both places
 * must use this value.
 */
private const val LOCATION_PERMISSION_REQ_CODE = 200

class DashboardFragment: Fragment(), BaseFeatureFragment {

    /**
     * The tag that identifies this fragment through BaseFeatureFragment.
     */
    override val featureTag: String = "dashboard_tag"

    private val viewModel: DashboardViewModel by viewModel()
    private val globalStatesViewModel: GlobalStatesViewModel by sharedViewModel()
    private val dashboardAnalytics: DashboardAnalytics by inject()

    private var dashBoardListAdapter: LastAdapter? = null
    /**
     * The clocking request held back while the permission prompt is showing. It is lateinit, so it
     * is read only after an isInitialized check.
     */
    private lateinit var shiftClockInUIModel: MakeClockingRequest
    /**
     * The list the adapter displays. Its order is the display order, and every rebuild clears it
     * first.
     */
    private val dashboardModuleList = ObservableArrayList<StableId>()


    /**
     * An open-shift tap passes a timestamp, which becomes a rota navigation payload that opens
     * open shifts at that time.
     */
    private val navToRotas: (Long) -> Unit = { timeStamp: Long ->

        val payLoad = GlobalPayLoad.OpenShiftsPayLoads.OpenShiftByTimestamp(timeStamp)
        val openShiftParam = GlobalPayLoad.RotaFeatures.OpenShifts(payLoad)
        val navModel = GlobalState.GlobalNavigationModel.NavToRotas(openShiftParam)
        globalStatesViewModel.navigateToFeature(navModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // LiveData delivers only while the view lifecycle is at least started. So requireView
        // inside the callback finds the view, even though the layout is inflated after this
        // registration.
        viewModel.error.observe(viewLifecycleOwner, Observer<String?> { error  ->
            requireView().findViewById<GarroToLoader>(R.id.dashboard_loading).removeLoading()
            this.globalStatesViewModel.showErrorMessage(error!!)
        })
        startObservingViewModel()
        return inflater.inflate(R.layout.fragment_dashboard, container, false)

    }


    private fun startObservingViewModel() {
        // Each state either shows or removes the loader. Only Content changes the screen beyond
        // that.
        viewModel.show.observe(viewLifecycleOwner, Observer<ViewLce<List<DashboardView>>> { result  ->
            when (result) {

                is ViewLce.Loading -> {
                    requireView().findViewById<GarroToLoader>(R.id.dashboard_loading).showLoading()
                }
                is ViewLce.Content ->
                {
                    requireView().findViewById<GarroToLoader>(R.id.dashboard_loading).removeLoading()
                    upDateDashboardView(result.content)
                }

                is ViewLce.Error ->
                {
                   requireView().findViewById<GarroToLoader>(R.id.dashboard_loading).removeLoading()
                   globalStatesViewModel.showErrorMessage(result.error)
                }
            }
        })
    }

    private fun upDateDashboardView(dashboardViewModels: List<DashboardView>) {

        // Only the first element chooses the branch. For example, [UserDetails, X] sets the
        // toolbar title and ignores X. An empty list makes first() throw.
        when (val firstViewModel = dashboardViewModels.first()) {

            is MakeClockingRequest -> {showClockInInfo(firstViewModel)}

            is ResetDashboard -> {resetDashboard()}

            is UserDetails -> {
                // The toolbar belongs to the host activity, so this is skipped when the fragment
                // is detached or the activity has no such toolbar.
                activity?.findViewById<Toolbar>(R.id.toolbar)?.let {
                    it.setTitle(firstViewModel.userName)
                    it.setTitleTextAppearance(requireContext(),R.style.primary_toolbar_style)

                }
            }
            is DashBoardListViewModels -> {
                // The whole list is rebuilt: it is cleared, then each element is cast and
                // appended. The cast assumes every element is a DashBoardListViewModels.
                dashboardModuleList.clear()
                dashboardViewModels.forEach {
                    updateDashBoardList(it as DashBoardListViewModels)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState : Bundle?) {
        super.onViewCreated( view  , savedInstanceState )
        // The loader stays visible until the first Content or Error state removes it.
        requireView().findViewById<GarroToLoader>(R.id.dashboard_loading).showLoading()
        // The adapter is built here because it needs the RecyclerView from the inflated view.
        createDashBoardLastAdapter()

    }
    override fun onResume() {
        super.onResume()
    }

    private fun enableClockButtons() {
        // Re-enables whichever clocking buttons are currently shown in the dashboard list.
        view?.findViewById<Button>(R.id.module_clock_in_without_shift_button)?.isEnabled =
            true
        // Each lookup finds the first button with that id, or does nothing when that module is not
        // on screen.
        view?.findViewById<Button>(R.id.module_next_shift_clock_in_with_out_shift)?.isEnabled =
            true
        view?.findViewById<Button>(R.id.dashboard_clock_in_without_shift_btn)?.isEnabled =
            true
        view?.findViewById<Button>(R.id.module_current_shift_clockin )?.isEnabled =
            true
        view?.findViewById<Button>(R.id.module_current_shift_clock_out_btn )?.isEnabled =
            true
        view?.findViewById<Button>(R.id.module_current_shift_break )?.isEnabled =
            true
    }


    private fun updateDashBoardList(listViewModel: DashBoardListViewModels) {
        // notifyDataSetChanged runs after every append, so rebuilding a list of n items refreshes
        // the whole list n times.
        dashboardModuleList.add(buildLastAdapterItems(listViewModel))
        dashBoardListAdapter?.notifyDataSetChanged()

    }

    /**
     * The when has no else branch and still returns a value, so it must cover every subtype. A new
     * list model type needs a branch here and a matching map call in createDashBoardLastAdapter.
     */
    private fun buildLastAdapterItems(listViewModel: DashBoardListViewModels): StableId {
        return when (listViewModel) {
            is DashBoardListViewModels.OpenShiftsUIModel -> OpenShiftModule(listViewModel, navToRotas)

            is DashBoardListViewModels.NextShiftUIModel -> NextShiftModule(
                listViewModel,
                requireContext(),
                viewModel.getBuildUserClocking(),
                shiftItemTap()
            )

            is DashBoardListViewModels.UpComingShiftUIModel -> UpcomingShiftModule(
                listViewModel,
                requireContext(),
                shiftItemTap()
            )

            is DashBoardListViewModels.ShiftClockingUIModel -> CurrentShiftClockInModule(
                listViewModel, requireContext(),
                viewModel.getBuildUserClocking(), shiftItemTap())

            is DashBoardListViewModels.ClockedInUIModel -> CurrentShiftClockedInModule(
                listViewModel, requireContext(),
                viewModel.getBuildUserClocking(), shiftItemTap())

            is DashBoardListViewModels.LeaveItemUIModel -> LeaveModule(
                listViewModel,
                requireContext(),
                leaveItemTap()
            )
            is DashBoardListViewModels.ClockInWithOutShiftUIModel -> ClockInWithoutShiftModule(
                viewModel.getBuildUserClocking()
            )
        }
    }

    private fun createDashBoardLastAdapter() {
        // Each module type built in buildLastAdapterItems needs a map entry here, which ties that
        // module class to its layout binding.
        dashBoardListAdapter = LastAdapter(dashboardModuleList, 3 ,true)
            .map<LeaveModule>(LeaveModule.binding)
            .map<CurrentShiftClockedInModule>(
                CurrentShiftClockedInModule.binding
            )
            .map<CurrentShiftClockInModule>(
                CurrentShiftClockInModule.binding
            )
            .map<UpcomingShiftModule>(UpcomingShiftModule.binding)
            .map<NextShiftModule>(NextShiftModule.binding)
            .map<OpenShiftModule>(OpenShiftModule.binding)
            .map<ClockInWithoutShiftModule>(ClockInWithoutShiftModule.binding)

        with(requireView().findViewById<RecyclerView>(R.id.dashboard_recycler)) {
            adapter = dashBoardListAdapter
            // Adds the standard spacing between cards, plus a gap above the first card.
            addItemDecoration(DashboardItemDecorator(requireContext()))
        }
    }

    /**
     * The tapped leave's id is logged and also used as the payload that opens that leave request.
     */
    private fun leaveItemTap() : (Int) -> Unit = {

            index : Int ->
        dashboardAnalytics.gotoLeaveDetails(index)
        val payLoadModel = GlobalPayLoad.LeavePayLoads.ShowALeaveRequest(index)
        globalStatesViewModel.navigateToFeature(GlobalState.GlobalNavigationModel.NavToLeave(payLoadModel))
    }

    /**
     * A null id does nothing: nothing is logged and there is no navigation.
     */
    private fun shiftItemTap() : (Int?) -> Unit= {
        clickedItemID : Int? ->
        clickedItemID?.let {
            dashboardAnalytics.gotoShiftDetails(it)
            val payLoadModel = GlobalPayLoad.MyRotasPayLoads.ShowShiftInMyRotas(it)
            globalStatesViewModel.navigateToFeature(GlobalState.GlobalNavigationModel.NavToRotas(GlobalPayLoad.RotaFeatures.MyRotas(payLoadModel)))
        }

    }

    private fun showClockInInfo(clockInInfo: MakeClockingRequest) {
        // When the check returns false, it has already started a permission request. The clocking
        // request is then stored here and replayed from onRequestPermissionsResult.
        when (isLocationPermissionGranted()) {
            true -> {
                val clockInFragment = ClockInFragment()
                val bundle = Bundle()

                // The request details reach the dialog through its arguments, so they must be
                // Serializable.
                bundle.putSerializable(DATA_TO_CLOCK_IN, clockInInfo.clockInRequestDetails)
                clockInFragment.arguments = bundle
                // The caller's success callback runs when the clock-in dialog completes.
                clockInFragment.setOnComplete(clockInInfo.requestSuccess)
                clockInFragment.show(requireActivity())
            }
            false -> {
                // A later request overwrites an earlier one, so only the most recent request is
                // replayed.
                this.shiftClockInUIModel = clockInInfo
            }
        }
    }
    private fun resetDashboard() {

        dashboardModuleList.clear()
        dashBoardListAdapter?.notifyDataSetChanged()
        // Removes the RecyclerView's child views right away instead of waiting for the next layout
        // pass.
        requireView().findViewById<RecyclerView>(R.id.dashboard_recycler).removeAllViewsInLayout()

    }

    //region Permissons
    private fun isLocationPermissionGranted(): Boolean {
        // This check has a side effect: when permission is missing, it starts the system request
        // before returning false.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            return true
        } else {
            // The fragment-level request sends the result to this fragment's
            // onRequestPermissionsResult.
            requestPermissions(
                arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION),
                LOCATION_PERMISSION_REQ_CODE
            )
        }
        return false
    }
    //endregion

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is a field that outlives this view, so detaching it unregisters the
        // RecyclerView from the adapter.
        requireView().findViewById<RecyclerView>(R.id.dashboard_recycler).adapter = null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only a grant for this request code replays the request. Any other result counts as a
        // denial, including an empty result from a cancelled prompt or a different request code.
        when (requestCode == LOCATION_PERMISSION_REQ_CODE &&
                grantResults.isNotEmpty() &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            true -> {
                // Replaying goes back through showClockInInfo, which checks the permission again
                // before opening the dialog.
                if (this::shiftClockInUIModel.isInitialized) {
                    showClockInInfo(shiftClockInUIModel)
                }
            }
            else -> {
                // When permission is denied, the event is logged, the clocking buttons are turned
                // back on, and a localized error is shown.
                dashboardAnalytics.deniedLocationRequest()
                enableClockButtons()
                val message = getString(R.string.dashboard_location_permission_not_given)
                this@DashboardFragment.globalStatesViewModel.showErrorMessage(message)
            }
        }
    }
}
