/*
 * Implements the dashboard contract by wrapping each GarroToApi call in a LiveDataApiRequest that
 * shares the jobs and jobError inherited from JobManager. A chain of derived values runs from the
 * refresh flag to the current user, and from the user to settings, attendance, recent shifts,
 * upcoming shifts and clock-in state, which are bundled into dashBoardCardDependencies. Time
 * windows come from clockService, so their bounds depend on the clock when each request is built.
 */
package com.garroto.ui.dashboard.dashboardapiservice

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garroto.SmallDataRepo
import com.garroto.services.GarroToApi
import com.garroto.services.serviceapidatamodels.ServiceAccount
import com.garroto.services.serviceapidatamodels.ServiceLeave
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.services.serviceapidatamodels.ServiceShiftExpanded
import com.garroto.services.serviceapidatamodels.ServiceUser
import com.garroto.ui.dashboard.DashBoardClockService
import com.garroto.ui.dashboard.DashboardDependencies
import com.garroto.utils.async.JobManager
import com.garroto.utils.async.LiveDataApiRequest
import com.garroto.utils.extensions.android.ourMap
import com.garroto.utils.extensions.android.ourSwitchMap

/**
 * Service name looked for in the account's services list to decide whether attendance is on.
 */
private const val TIME_ATTENDANCE_KEY = "time_attendance"
/**
 * 180 minutes; the last-24-hours query reaches this far past now, so shifts in the next three
 * hours are included.
 */
private const val MAX_MINUTES_EARLY_CLOCK_IN = 3*60
/**
 * Passed as the limit of the upcoming-shifts query.
 */
private const val SHIFTS_TO_SHOW = 2

class GarroToDashboardApiService(
    private val rotaCalls: GarroToApi,
    private val clockService: DashBoardClockService,
    private val smallDataRepo: SmallDataRepo
) : JobManager(), DashBoardApiService {
    override var dashBoardCardDependenciesRefresh: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Root of the chain: derived from the refresh flag, and every other card source below is
     * derived from it.
     */
    private val userInfo =
        dashBoardCardDependenciesRefresh.ourSwitchMap {
            getMeAsync()
        }
    /**
     * The user value is ignored here; the user only gates when settings are requested.
     */
    private val settings = userInfo.ourSwitchMap { getSettingsAsync() }
    private val accountHasAttendance =
        userInfo.ourSwitchMap {
            // Takes the account id from smallDataRepo rather than from the user, and reduces the
            // account to whether its services contain TIME_ATTENDANCE_KEY.
            getAccountAsync(smallDataRepo.account).ourMap { account ->
                account.services.contains(
                    TIME_ATTENDANCE_KEY
                )
            }
        }

    private val shiftsForLast24Hrs = userInfo.ourSwitchMap {
        getUserShiftsForTheLast24HRs(listOf(it.id))
    }

    /**
     * Needs both the user id and the settings' earlyClockInMinutes, so it is nested under settings
     * inside the user mapping.
     */
    private val usersNext2Shifts = userInfo.ourSwitchMap { user ->
        settings.ourSwitchMap {
            getUsersNext2Shifts(listOf(user.id), it.earlyClockInMinutes)
        }
    }

    private val userClockInDetails = userInfo.ourSwitchMap {
        userClockedIn(listOf(it.id))
    }

    /**
     * Arguments are positional, so their order must match the DashboardDependencies constructor.
     */
    override val dashBoardCardDependencies = DashboardDependencies(
        settings,
        userInfo,
        shiftsForLast24Hrs,
        usersNext2Shifts,
        userClockInDetails,
        accountHasAttendance
    )

    override fun getSettingsAsync(): LiveDataApiRequest<ServiceSettings> =
        LiveDataApiRequest(
            jobs,
            jobError,
            rotaCalls.getSettingsAsync()
        )

    override fun getAccountAsync(accountId: Int): LiveDataApiRequest<ServiceAccount> =
        LiveDataApiRequest(
            jobs,
            jobError,
            rotaCalls.getAccountAsync(accountId)
        )

    override fun getMeAsync(): LiveDataApiRequest<ServiceUser> =
        LiveDataApiRequest(
            jobs,
            jobError,
            rotaCalls.getMeAsync()
        )

    /**
     * Open shifts from the start of today to the start of the day one week later; null role or
     * locations lists go to the API unchanged.
     */
    override fun getOpenShiftsAsync(role: List<Int>?, locations: List<Int>?): LiveDataApiRequest<List<ServiceShiftExpanded>> {
        return LiveDataApiRequest(
            jobs,
            jobError,
            rotaCalls.getShiftsAsync(
                start = clockService.getCurrentTimeAsStartOfDay(),
                end = clockService.getTimeAtStartOfDayPlusWeeks(1),
                locations = locations,
                roles = role,
                open = true
            )
        )
    }

    /**
     * Wraps each response with isUsed set to false, so every fresh result starts unused.
     */
    override fun userClockedIn(userIDs: List<Int>): LiveData<UserClockedInWithShift> =
        LiveDataApiRequest(
                jobs,
                jobError,
                rotaCalls.userClockedInAsync(userIDs)
            ).ourMap { serviceUserClockedInWithShift ->
            UserClockedInWithShift(shifts = serviceUserClockedInWithShift, isUsed = false)
        }

    /**
     * Window runs from 24 hours ago to 180 minutes ahead, sorted ascending; at 12:00 it covers
     * 12:00 yesterday to 15:00 today.
     */
    override fun getUserShiftsForTheLast24HRs(users: List<Int>): LiveData<UsersShifts> {
        return LiveDataApiRequest(
                jobs,
                jobError,
                rotaCalls.getShiftsAsync(
                    start = clockService.getCurrentTimeInSecondsMinus24hrs(),
                    end = clockService.getCurrentTimeInSecondsPlusMinutes(MAX_MINUTES_EARLY_CLOCK_IN),
                    users = users,
                    sort = "asc"
                )
            ).ourMap { serviceShifts ->
            UsersShifts(shifts = serviceShifts, isUsed = false)
        }
    }

    /**
     * The window starts earlyClockInMinutes after now with no end, keeping SHIFTS_TO_SHOW in
     * ascending order; with 15 at 09:00, the query starts at 09:15.
     */
    override fun getUsersNext2Shifts(users: List<Int>, earlyClockInMinutes: Int): LiveData<UsersShifts> {
        return LiveDataApiRequest(
                jobs,
                jobError,
                rotaCalls.getShiftsAsync(
                    start = clockService.getCurrentTimeInSecondsPlusMinutes(earlyClockInMinutes),
                    users = users,
                    limit = SHIFTS_TO_SHOW,
                    sort = "asc"
                )
            ).ourMap { serviceShifts ->
            UsersShifts(shifts = serviceShifts, isUsed = false)
        }
    }

    /**
     * Leaves from tomorrow's date to tomorrow's date plus a year.
     */
    override fun getLeavesAsync(users: List<Int>): LiveDataApiRequest<List<ServiceLeave>> =
        LiveDataApiRequest(
            jobs,
            jobError,
            rotaCalls.getLeavesAsync(
                startDate = clockService.tomorrowsDate(),
                endDate = clockService.tomorrowsDatePlusAYear(),
                users = users
            )
        )
}
