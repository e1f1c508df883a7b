/*
 * Pairs clock-in results with a mutable isUsed flag, false by default.
 */
package com.garroto.ui.dashboard.dashboardapiservice

import com.garroto.services.serviceapidatamodels.ServiceUserClockedInWithShift

data class UserClockedInWithShift(val shifts: List<ServiceUserClockedInWithShift>, var isUsed: Boolean = false)
