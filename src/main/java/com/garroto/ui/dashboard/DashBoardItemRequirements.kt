/*
 * Holds in one immutable value the settings, user, shift lists, clock-in details and attendance
 * flag that the dashboard needs.
 */
package com.garroto.ui.dashboard

import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.services.serviceapidatamodels.ServiceShiftExpanded
import com.garroto.services.serviceapidatamodels.ServiceUser
import com.garroto.services.serviceapidatamodels.ServiceUserClockedInWithShift

/**
 * The two shift lists and the clock-in details are independent inputs, and the clock-in details
 * may be null.
 */
data class DashBoardItemRequirements(
    val settings: ServiceSettings,
    val user: ServiceUser,
    val usersShiftsForLast24hrs: List<ServiceShiftExpanded>,
    val usersNext2Shifts: List<ServiceShiftExpanded>,
    val userClockedInInfo: ServiceUserClockedInWithShift?,
    val isUserClockedIn: Boolean,
    val accountHasAttendance: Boolean
)
