/*
 * Holds the start and end dates, their half-day sides, the display date strings and the requesting
 * user as one immutable value.
 */
package com.garroto.ui.leave.requestleave

import com.garroto.services.serviceapidatamodels.ServiceUser

internal data class LeaveAmounts (
    val startDate: String,
    val endDate: String,
    val startMeridiem: MeridiemType,
    val endMeridiem: MeridiemType,
    val currentStartDateForRequestLeaveDisplay:String,
    val currentEndDateForRequestLeaveDisplay:String,
    val user: ServiceUser
)
