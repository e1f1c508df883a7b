/*
 * Declares the dashboard's data contract: a refresh flag, a bundle of card dependencies, and calls
 * that each return live data for the user, account, settings, shifts, leaves or clock-in state.
 * Because it extends JobManagerInterface, an implementation also carries the job bookkeeping that
 * its requests are tracked with.
 */
package com.garroto.ui.dashboard.dashboardapiservice

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garroto.services.serviceapidatamodels.ServiceAccount
import com.garroto.services.serviceapidatamodels.ServiceLeave
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.services.serviceapidatamodels.ServiceShiftExpanded
import com.garroto.services.serviceapidatamodels.ServiceUser
import com.garroto.ui.dashboard.DashboardDependencies
import com.garroto.utils.async.JobManagerInterface
import com.garroto.utils.async.LiveDataApiRequest

interface DashBoardApiService: JobManagerInterface {
    val dashBoardCardDependencies: DashboardDependencies
    /**
     * Mutable and writable so a caller can post to it; in GarroToDashboardApiService every card
     * dependency is derived from it.
     */
    var dashBoardCardDependenciesRefresh: MutableLiveData<Boolean>
    fun getOpenShiftsAsync(role: List<Int>?, locations: List<Int>?): LiveDataApiRequest<List<ServiceShiftExpanded>>
    fun getAccountAsync(accountId: Int): LiveDataApiRequest<ServiceAccount>
    fun getMeAsync(): LiveDataApiRequest<ServiceUser>
    fun getSettingsAsync(): LiveDataApiRequest<ServiceSettings>
    fun getUserShiftsForTheLast24HRs(users: List<Int>): LiveData<UsersShifts>
    fun getUsersNext2Shifts(users: List<Int>, earlyClockInMinutes: Int): LiveData<UsersShifts>
    fun getLeavesAsync(users: List<Int>): LiveDataApiRequest<List<ServiceLeave>>
    fun userClockedIn(userIDs: List<Int>): LiveData<UserClockedInWithShift>
}
