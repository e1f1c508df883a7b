/*
 * Hosts the logged-in app shell: a toolbar, a bottom navigation bar and a frame into which feature
 * fragments are swapped. On view creation the menu is disabled, and two sources are observed. The
 * rooting view model's Loading, Content and Error events drive the loader and the first screen,
 * and the shared global states view model pushes navigation requests and app-wide events. Once
 * initial content arrives, the start screen is chosen and the menu is enabled and wired to swap
 * fragments. Every screen change goes through setDisplay, which replaces the frame's child under
 * its feature tag.
 */
package com.garroto.ui.navigationrootingmanager

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.garroto.R
import com.garroto.globalstate.GlobalState
import com.garroto.globalstate.GlobalStatesViewModel
import com.garroto.services.serviceapidatamodels.ServiceShiftExpanded
import com.garroto.ui.admin.AdminWebViewFragment
import com.garroto.ui.base.BaseFeatureFragment
import com.garroto.ui.dashboard.DashboardFragment
import com.garroto.ui.leave.LeaveFragment
import com.garroto.ui.login.LoginActivity
import com.garroto.ui.mainuserstatusmanager.UserStatusManagerActivity
import com.garroto.ui.rotas.RotasFragment
import com.garroto.ui.rotas.acknowledgement.ShiftAcknowledgementDialogFragment
import com.garroto.ui.settings.SettingsFragment
import com.garroto.ui.settings.aboutapp.AboutAppFragment
import com.garroto.ui.timesheets.TimeSheetsFragment
import com.garroto.ui.webpages.RotaWebViewFragment
import com.garroto.utils.EventObserver
import com.garroto.utils.ViewLce
import com.garroto.utils.extensions.android.show
import com.garroto.utils.livedata.nonNull
import com.garroto.utils.loadinguis.GarroToLoader
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.garroto.globalstate.GlobalPayLoad
import java.io.Serializable

/**
 * Bundle key under which a global navigation payload is handed to a feature fragment as an
 * argument.
 */
const val FROM_GLOBAL_NAVIGATION = "from_global_navigation"

private const val TITLE_INIT = ""

private const val MAIN_FEATURE = "main_feature"

/**
 * Wraps the payload as a Serializable argument; the cast throws ClassCastException if the
 * payload's runtime type does not implement Serializable.
 */
internal fun createBundle(globalPayLoad: GlobalPayLoad) =
    Bundle().apply {
        putSerializable(FROM_GLOBAL_NAVIGATION, globalPayLoad as Serializable)
    }


class NavigationRootingFragment : Fragment(), BaseFeatureFragment {

    private val rootingViewModel: NavigationRootingViewModel by viewModel()
    val globalStatesViewModel: GlobalStatesViewModel by sharedViewModel()
    private val navigationAnalytics: NavigationRootingAnalytics by inject()
    override val featureTag: String = "main_feature"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_app, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.findViewById<Toolbar>(R.id.toolbar)?.let { toolbar ->
            toolbar.title = ""
            toolbar.setTitleTextAppearance(requireContext(), R.style.primary_toolbar_style)
            toolbar.visibility = View.VISIBLE
        }
        // Menu items stay disabled until initial content is displayed, so no feature can be picked
        // before the start-up checks finish; navigationFromBottomMenu re-enables them.
        requireView().findViewById<BottomNavigationView>(R.id.fragment_app_bottom_menu).menu.run {
            for (index in 0 until size()) {
                this.getItem(index).isEnabled = false
            }
        }
        navigationAnalytics.loggedInUserOpenedApp()
        observeGlobalEventViewModel()
        observeRootingFragmentViewModel()
        // Registered against the view lifecycle, so the back handler is removed together with the
        // view.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, onBackPressedCallback())
    }

    private fun observeGlobalEventViewModel() {
        globalStatesViewModel.show.nonNull().observe(viewLifecycleOwner) { globalState ->
            when (globalState) {
                is GlobalState.GlobalNavigationModel -> navigationFromGlobal(globalState)
                is GlobalState.GlobalEvent -> eventFromGlobal(globalState)
            }
        }
    }

    private fun observeRootingFragmentViewModel() {
        // Each Event maps onto the loader: Loading shows it, Content hides it inside
        // initialDisplay, and Error forwards the message to the global view model and then hides
        // it.
        rootingViewModel.show.observe(
            viewLifecycleOwner,
            EventObserver {
                when (it) {
                    is ViewLce.Loading -> {
                        requireView().findViewById<GarroToLoader>(R.id.main_app_loader)
                            .showLoading()
                    }
                    is ViewLce.Content -> {
                        initialDisplay(it.content)
                    }
                    is ViewLce.Error -> {
                        globalStatesViewModel.showErrorMessage(it.error)
                        requireView().findViewById<GarroToLoader>(R.id.main_app_loader)
                            .removeLoading()
                    }
                }
            }
        )
    }

    private fun initialDisplay(content: NavigationRootingUiModels) {
        requireView().findViewById<GarroToLoader>(R.id.main_app_loader).removeLoading()
        // ShiftsToAck only raises the acknowledgement dialog, with a no-op callback; the current
        // screen and the menu wiring are left untouched.
        when (content) {
            is NavigationRootingUiModels.Initialise -> showInitialAndStartGlobalEvents(content)
            is NavigationRootingUiModels.ShiftsToAck -> showAckShiftDialog(
                content.unacknowledgedShifts,
                {}
            )
        }
    }

    private fun showInitialAndStartGlobalEvents(content: NavigationRootingUiModels.Initialise) {
        // Biometric login is launched before the start screen is chosen, and its result returns to
        // the host activity under request code 2.
        if (globalStatesViewModel.showBiometrics()) {
            // request code 2: biometric login on start
            Intent(requireActivity(), LoginActivity::class.java).also {
                requireActivity().startActivityForResult(it, 2)
            }
        }
        // The config banner is only made visible when a message exists; otherwise its layout
        // visibility is left as it is.
        content.configMessage?.run {
            requireView().findViewById<View>(R.id.fragment_app_config_message).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.fragment_app_config_message).text = this
        }
        // Pending acknowledgements take priority: no start screen is chosen in this branch, and
        // the view model's reInitialize runs once acknowledgement completes.
        if (content.unacknowledgedShifts.isNotEmpty()) {
            showAckShiftDialog(content.unacknowledgedShifts) { rootingViewModel.reInitialize() }
        } else {
            // When useDeepLink returns true, no start screen is set here; otherwise
            // showAdminWebView picks between the admin web view and the dashboard.
            if (!globalStatesViewModel.useDeepLink(content.showAdminWebView)) {
                if (content.showAdminWebView) {
                    setDisplay(AdminWebViewFragment())
                } else {
                    initFeatureToShow()
                }
            }
        }
        // This runs in every branch, so the menu is enabled and listening even while the
        // acknowledgement dialog is open.
        navigationFromBottomMenu()
    }

    private fun showAckShiftDialog(
        shifts: List<ServiceShiftExpanded>,
        afterAck: () -> Unit
    ) {
        // The dialog is shown on the activity first, and only then does it receive the shifts and
        // the completion callback.
        ShiftAcknowledgementDialogFragment().apply {
            this.show(this@NavigationRootingFragment.requireActivity())
            this.gotData(shifts)
            this.setOnAcknowledgeComplete(afterAck)
        }
    }

    private fun initFeatureToShow() {
        // When called from showInitialAndStartGlobalEvents, this runs before
        // navigationFromBottomMenu attaches the listener, so selecting the item does not swap
        // fragments by itself.
        requireView().findViewById<BottomNavigationView>(R.id.fragment_app_bottom_menu).selectedItemId = R.id.action_dashboard
        setDisplay(DashboardFragment())
    }

    private fun eventFromGlobal(globalState: GlobalState.GlobalEvent) {
        when (globalState) {
            is GlobalState.GlobalEvent.ChangeOfUserState -> {
                (requireActivity() as UserStatusManagerActivity).reset()
            }
            is GlobalState.GlobalEvent.ToggledBioMetrics -> {
                // request code 3: biometrics check only
                Intent(requireActivity(), LoginActivity::class.java).also {
                    it.putExtra("only_check_for_biometrics", true)
                    requireActivity().startActivityForResult(
                        it,
                        3
                    )
                }
            }
            is GlobalState.GlobalEvent.ShowMessage -> {
                // isPositive picks between the host activity's success banner and its error
                // banner.
                if (globalState.isPositive) {
                    (requireActivity() as UserStatusManagerActivity).showSuccessMessage(globalState.message)
                } else if (!globalState.isPositive) {
                    (requireActivity() as UserStatusManagerActivity).showErrorMessage(globalState.message)
                }
            }
        }
    }

    private fun navigationFromGlobal(globalNav: GlobalState.GlobalNavigationModel) {
        when (globalNav) {
            is GlobalState.GlobalNavigationModel.NavToRotas -> {
                checkMainRotasParentIsVisible(globalNav)
            }
            is GlobalState.GlobalNavigationModel.NavToWebView -> {
                // Web view and leave requests pass their payload to the new fragment as arguments.
                RotaWebViewFragment().also {
                    it.arguments = createBundle(globalNav.payLoad)
                    setDisplay(it)
                }
            }
            is GlobalState.GlobalNavigationModel.NavToLeave -> {
                LeaveFragment().also {
                    it.arguments = createBundle(globalNav.payLoad)
                    setDisplay(it)
                    // As for rotas, the listener is cleared first, so the selection doesn't swap in a
                    // leave screen without the payload.
                    requireView().findViewById<BottomNavigationView>(R.id.fragment_app_bottom_menu)
                        .setOnNavigationItemSelectedListener(null)
                    // The selection happens while no listener is attached;
                    // navigationFromBottomMenu then reattaches the normal listener for later taps.
                    setBottomMenuSelection(R.id.action_leave)
                    navigationFromBottomMenu()
                }
            }
            is GlobalState.GlobalNavigationModel.NavToLogin -> {
                (requireActivity() as UserStatusManagerActivity).logOut(globalNav.payLoad)
            }
            is GlobalState.GlobalNavigationModel.NavToSettings -> {
                setDisplay(SettingsFragment())
                setBottomMenuSelection(R.id.action_settings)
            }
            is GlobalState.GlobalNavigationModel.NavToAdmin -> {
                AdminWebViewFragment().also {
                    // A null payload leaves the admin web view without any arguments.
                    it.arguments = globalNav.payLoad?.run { createBundle(this) }
                    setDisplay(it)
                }
            }
            is GlobalState.GlobalNavigationModel.NavToAboutApp -> {
                setDisplay(AboutAppFragment())
            }

            is GlobalState.GlobalNavigationModel.NavToDashboard -> {
                setDisplay(DashboardFragment())
            }
        }
    }

    /**
     * Besides selecting the rotas item without a listener, this reuses a RotasFragment already
     * found under its feature tag and passes it the new arguments. A new one is created only when
     * none is present.
     */
    private fun checkMainRotasParentIsVisible(globalNavigationModel: GlobalState.GlobalNavigationModel.NavToRotas) {
        requireView().findViewById<BottomNavigationView>(R.id.fragment_app_bottom_menu)
            .setOnNavigationItemSelectedListener(null)
        setBottomMenuSelection(R.id.action_rotas)
        navigationFromBottomMenu()
        val rotasFragment: RotasFragment? =
            childFragmentManager.findFragmentByTag(RotasFragment().featureTag) as? RotasFragment
        if (rotasFragment != null) {
            rotasFragment.setWithArguments(globalNavigationModel.payLoad?.run { createBundle(this) })
        } else {
            RotasFragment().also {
                it.arguments = globalNavigationModel.payLoad?.run { createBundle(this) }
                setDisplay(it)
            }
        }
    }

    /**
     * Enables every menu item and attaches the listener. Each known item id replaces the frame
     * with a fresh fragment and returns true, marking the item selected. An unknown id returns
     * false and leaves the selection unchanged.
     */
    private fun navigationFromBottomMenu() {
        requireView().findViewById<BottomNavigationView>(R.id.fragment_app_bottom_menu).menu.run {
            for (index in 0 until size()) {
                this.getItem(index).isEnabled = true
            }
        }
        requireView().findViewById<BottomNavigationView>(R.id.fragment_app_bottom_menu)
            .setOnNavigationItemSelectedListener {
                when (it.itemId) {
                    R.id.action_dashboard -> {
                        return@setOnNavigationItemSelectedListener setDisplay(DashboardFragment())
                    }
                    R.id.action_leave -> {
                        return@setOnNavigationItemSelectedListener setDisplay(LeaveFragment())
                    }
                    R.id.action_rotas -> {
                        return@setOnNavigationItemSelectedListener setDisplay(RotasFragment())
                    }
                    R.id.action_settings -> {
                        return@setOnNavigationItemSelectedListener setDisplay(SettingsFragment())
                    }
                    R.id.action_time_sheets -> {
                        return@setOnNavigationItemSelectedListener setDisplay(TimeSheetsFragment())
                    }
                }
                return@setOnNavigationItemSelectedListener false
            }
    }

    /**
     * commitAllowingStateLoss lets the swap happen even after state is saved, but the change can
     * then be lost if the fragment state is later restored.
     */
    private fun doFragTransaction(frag: BaseFeatureFragment): FragmentTransaction {
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.appFrame, frag as Fragment, frag.featureTag).commitAllowingStateLoss()
        return transaction
    }

    /**
     * Always returns true, so the menu listener can return it directly to mark the tapped item as
     * selected.
     */
    private fun setDisplay(frag: BaseFeatureFragment): Boolean {
        val transaction = doFragTransaction(frag)
        transaction.runOnCommit {
            requireView().findViewById<BottomNavigationView>(R.id.fragment_app_bottom_menu).isEnabled = true
        }
        return true
    }

    /**
     * Back closes the app, with an analytics event, when a fragment tagged dashboard_tag or
     * admin_feature is present. Otherwise it selects the dashboard item, which swaps in the
     * dashboard through the menu listener once that listener is attached.
     */
    private fun onBackPressedCallback() = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            when {
                childFragmentManager.findFragmentByTag("dashboard_tag") != null -> {
                    finishApp()
                }
                childFragmentManager.findFragmentByTag("admin_feature") != null -> {
                    finishApp()
                }
                else -> {
                    setBottomMenuSelection(R.id.action_dashboard)
                }
            }
        }
    }

    fun finishApp() {
        navigationAnalytics.loggedInUserClosedApp()
        requireActivity().finish()
    }

    /**
     * Also forces the bar visible; while the listener is attached, changing the selection swaps
     * the displayed fragment.
     */
    fun setBottomMenuSelection(resource: Int) {
        requireView().findViewById<BottomNavigationView>(R.id.fragment_app_bottom_menu).run {
            this.selectedItemId = resource
            this.visibility = View.VISIBLE
        }
    }

    fun checkShiftsAck() {
        rootingViewModel.checkShiftsNeedAck()
    }
}
