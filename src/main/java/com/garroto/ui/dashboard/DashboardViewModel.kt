/*
 * Turns the loaded dashboard dependencies into the list of dashboard cards and handles clocking
 * requests. The view model does not load anything itself. One second after it is built, its timer
 * posts true to the service's refresh LiveData, and `show` rebuilds every card model whenever
 * `dashBoardCardDependencies` emits. A clocking starts when the UI sets `buildUserClocking`, which
 * is mapped into a one-shot request with a success callback. On success the callback resets the
 * dashboard, cancels the timers, creates a new break-time timer and requests a reload.
 */
package com.garroto.ui.dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garroto.SmallDataRepo
import com.garroto.services.utils.GarroToResponseException
import com.garroto.ui.dashboard.dashboardapiservice.DashBoardApiService
import com.garroto.ui.dashboard.uimodelcreators.CreateClockedInCardUI
import com.garroto.ui.dashboard.uimodelcreators.CreateOpenShiftsUIModel
import com.garroto.ui.dashboard.uimodelcreators.createClockInWithOutShiftUIModel
import com.garroto.ui.dashboard.uimodelcreators.createLeavesUIModel
import com.garroto.ui.dashboard.uimodelcreators.createNextShiftUIModel
import com.garroto.ui.dashboard.uimodelcreators.createShiftClockInUIModel
import com.garroto.ui.dashboard.uimodelcreators.createUpComingShiftUIModel
import com.garroto.utils.Event
import com.garroto.utils.ViewLce
import com.garroto.utils.extensions.android.ourMap
import com.garroto.utils.extensions.android.ourSwitchMap
import java.util.Timer
import java.util.TimerTask

/**
 * Delay in milliseconds before the first refresh request, so 1000 is one second.
 */
private const val ONE_SEC_DELAY_BEFORE_DATA_lOAD = 1000L

class DashboardViewModel(
        private val dashboardAnalytics: DashboardAnalytics,
        private val dashboardApiService: DashBoardApiService,
        clockService: DashBoardClockService,
        private val smallDataRepo: SmallDataRepo,
) : ViewModel() {

    /**
     * The timer is a var because `clockInSuccessful` cancels it and replaces it, since a cancelled
     * `java.util.Timer` cannot schedule again. `show` reads this field only when it rebuilds the
     * cards, so a replacement reaches the clocked-in card on the next dependencies emission.
     */
    private var shiftClockedBreakTimeUpdater = Timer()

    /**
     * Emits a fresh `ResetDashboard` after each successful clocking, and `DashBoardLCECreator`
     * receives it as one of its sources.
     */
    private val refreshDashboard = MutableLiveData<ResetDashboard>()

    /**
     * The UI writes clocking details here, and every value set is turned into a request by
     * `clockUserInViewModel`.
     */
    private val buildUserClocking: MutableLiveData<DetailsForMakingClockingRequest> = MutableLiveData()
    fun getBuildUserClocking() : MutableLiveData<DetailsForMakingClockingRequest> = buildUserClocking

    /**
     * Only the user's first name is kept from each dependencies emission.
     */
    private val userDetails: LiveData<UserDetails> = dashboardApiService.dashBoardCardDependencies.ourMap { requirements ->
        UserDetails(userName = requirements.user.firstName)
    }


    /**
     * Each value is wrapped in an `Event` so that it is consumed once. The user id comes from the
     * current dependencies value with `!!`, so a clocking set before the dependencies have loaded
     * throws.
     */
    private val clockUserInViewModel: LiveData<Event<MakeClockingRequest>> = buildUserClocking.ourMap {
        Event(
            MakeClockingRequest(
                clockInSuccessful(),
                ClockInRequestUIModel(
                    dashboardApiService.dashBoardCardDependencies.value!!.user.id,
                    it.clockingType,
                    it.shiftDetails,
                    viewIdToEnable = it.viewToEnableOnCompleteId
                )
            )
        )
    }

    /**
     * Returns the callback without running it. The steps run in this order: emit a reset, cancel
     * both timers and clear the service, create a new break timer, then request a reload. The
     * reload uses `.value`, so the callback has to be invoked on the main thread.
     */
    private fun clockInSuccessful(): () -> Unit = {
        refreshDashboard.value = ResetDashboard()
        destroy()
        shiftClockedBreakTimeUpdater = Timer()
        dashboardApiService.dashBoardCardDependenciesRefresh.value = true
    }

    /**
     * Each service error is logged to analytics with its code and URL path before its message is
     * exposed.
     */
    var error : LiveData<String?> = dashboardApiService.onError.ourMap { it: GarroToResponseException ->
        dashboardAnalytics.dashboardFailedToLoad(it.code, it.urlPath)
        it.message
    }

    /**
     * Scheduled only once, in `init`, and cancelled by `destroy`.
     */
    private var pauseBeforeDataLoad: Timer? = Timer()

    /**
     * Because this is a switch map, each new dependencies value rebuilds all the card models and
     * drops the LiveData built from the previous value.
     */
    val show: LiveData<ViewLce<List<DashboardView>>> = dashboardApiService.dashBoardCardDependencies.ourSwitchMap { requirements ->
        DashBoardLCECreator(
            CreateOpenShiftsUIModel(
                requirements.settings,
                requirements.user,
                dashboardApiService,
                clockService
            ).createOpenShiftsUIModel(),
            createNextShiftUIModel(
                requirements.usersNext2Shifts,
                requirements.usersShiftsForLast24hrs,
                clockService,
                requirements.settings,
                requirements.accountHasAttendance
            ),
            createUpComingShiftUIModel(
                requirements.usersNext2Shifts,
                clockService,
                requirements.settings
            ),
            createLeavesUIModel(
                requirements.user,
                dashboardApiService,
                clockService
            ),
            createClockInWithOutShiftUIModel(
                requirements.settings,
                requirements.usersShiftsForLast24hrs,
                requirements.usersNext2Shifts,
                requirements.isUserClockedIn,
                clockService,
                requirements.accountHasAttendance
            ),
            createShiftClockInUIModel(
                requirements.settings,
                requirements.usersShiftsForLast24hrs,
                requirements.isUserClockedIn,
                clockService,
                requirements.accountHasAttendance
            ),
            CreateClockedInCardUI(
                shiftClockedBreakTimeUpdater,
                requirements.settings,
                requirements.userClockedInInfo,
                clockService,
                requirements.accountHasAttendance,
                smallDataRepo.startBreakTime
            ).createClockedInUIModel(),
            clockUserInViewModel,
            refreshDashboard,
            userDetails,
            dashboardApiService.onError
        )
    }

    init {
        // Give the screen a moment before triggering the first data load
        pauseBeforeDataLoad?.schedule(object : TimerTask() {
            // Runs on the Timer's background thread.
            override fun run() {
                // `postValue` is used because `setValue` is not allowed off the main thread.
                dashboardApiService.dashBoardCardDependenciesRefresh.postValue(true)
            }
        }, ONE_SEC_DELAY_BEFORE_DATA_lOAD)
    }

    override fun onCleared() {
        super.onCleared()
        destroy()
    }

    /**
     * Used both when the view model is cleared and after each successful clocking.
     */
    private fun destroy() {
        shiftClockedBreakTimeUpdater.cancel()
        pauseBeforeDataLoad?.cancel()
        dashboardApiService.clear()
    }
}
