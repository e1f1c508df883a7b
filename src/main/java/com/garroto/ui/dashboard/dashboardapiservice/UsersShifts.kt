/*
 * Pairs a shift list with a mutable isUsed flag, default false.
 */
package com.garroto.ui.dashboard.dashboardapiservice

import com.garroto.services.serviceapidatamodels.ServiceShiftExpanded

data class UsersShifts(val shifts: List<ServiceShiftExpanded>, var isUsed:Boolean = false)
