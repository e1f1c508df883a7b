/*
 * Combines six LiveData sources into one DashBoardItemRequirements value. It emits only when every
 * source holds a value and none of the five flagged values has been consumed yet. Any change to a
 * source re-runs the same check. After each emit, those five values are marked used, so the next
 * emit waits until each of them is replaced by a new object. The Boolean attendance source has no
 * flag and is just read.
 */
package com.garroto.ui.dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.services.serviceapidatamodels.ServiceUser
import com.garroto.ui.dashboard.dashboardapiservice.UserClockedInWithShift
import com.garroto.ui.dashboard.dashboardapiservice.UsersShifts

class DashboardDependencies(
    private var settings: LiveData<ServiceSettings>,
    private var me: LiveData<ServiceUser>,
    private var usersShiftsForLast24hrs: LiveData<UsersShifts>,
    private var usersNext2Shifts: LiveData<UsersShifts>,
    private var isUserClockedIn: LiveData<UserClockedInWithShift>,
    private var accountHasAttendance: LiveData<Boolean>
): MediatorLiveData<DashBoardItemRequirements>(){

    /**
     * Every source feeds the same check, so the order in which sources arrive does not matter.
     */
    init {
        addSource(settings) { checkValuesAreAvailable() }
        addSource(me) { checkValuesAreAvailable() }
        addSource(usersShiftsForLast24hrs) { checkValuesAreAvailable() }
        addSource(usersNext2Shifts) { checkValuesAreAvailable() }
        addSource(isUserClockedIn) { checkValuesAreAvailable() }
        addSource(accountHasAttendance) { checkValuesAreAvailable() }
    }

    private fun checkValuesAreAvailable(){

        // If any source is still null, the check stops and the mediator keeps its previous value.
        val settings = this.settings.value ?: return
        val me       = this.me.value ?: return
        val shifts   = this.usersShiftsForLast24hrs.value ?: return
        val next2    = this.usersNext2Shifts.value ?: return
        val clocked  = this.isUserClockedIn.value ?: return
        val hasAtt   = this.accountHasAttendance.value ?: return

        // bail if any is stale
        if( settings.isUsed || me.isUsed || shifts.isUsed || next2.isUsed || clocked.isUsed) return

        // The clocked-in info is the first clocked shift, or null when the list is empty. An empty
        // list also sets isUserClockedIn to false.
        this.value = DashBoardItemRequirements(
            settings = settings,
            user = me,
            usersShiftsForLast24hrs = shifts.shifts,
            usersNext2Shifts = next2.shifts,
            userClockedInInfo = clocked.shifts.firstOrNull(),
            isUserClockedIn = clocked.shifts.isNotEmpty(),
            accountHasAttendance = hasAtt
        )

        // Marking the values after emitting stops the same objects from being emitted twice. For
        // example, if only accountHasAttendance changes afterwards, the check stops at the stale
        // guard and nothing is emitted.
        this.settings.value?.isUsed = true
        this.me.value?.isUsed = true
        this.usersShiftsForLast24hrs.value?.isUsed = true
        this.usersNext2Shifts.value?.isUsed = true
        this.isUserClockedIn.value?.isUsed = true
    }
}
