/*
 * Produces the dashboard leave card from the user's leaves, fetched asynchronously by user id.
 * Only the first leave returned is shown. An empty result maps to a null model. The card's
 * orderStamp is set far past today so it sits after items stamped with today's time.
 */
package com.garroto.ui.dashboard.uimodelcreators

import androidx.lifecycle.LiveData
import com.garroto.services.serviceapidatamodels.ServiceLeave
import com.garroto.services.serviceapidatamodels.ServiceUser
import com.garroto.ui.dashboard.DashBoardClockService
import com.garroto.ui.dashboard.DashBoardListViewModels.LeaveItemUIModel
import com.garroto.ui.dashboard.dashboardapiservice.DashBoardApiService
import com.garroto.utils.buildLeaveItemTitle
import com.garroto.utils.buildLeaveTypeInfo
import com.garroto.utils.getLeaveItemIcon
import com.garroto.utils.extensions.android.ourMap

/**
 * A count of days added to today for the leave card's order stamp. It places the stamp far past
 * the start-of-day and current-time stamps the other cards use.
 */
private const val SET_ORDER_WAY_INTO_FUTURE = 1999

fun createLeavesUIModel(
    user: ServiceUser,
    dashboardApiService: DashBoardApiService,
    clockService: DashBoardClockService,

    ): LiveData<LeaveItemUIModel?> = dashboardApiService
    .getLeavesAsync(listOf(user.id))
    .ourMap {
        // Runs for each result the fetch delivers, turning the list into a single card or null.
        createLeaveView(it, clockService)

    }

private fun createLeaveView(
    listOfLeaves: List<ServiceLeave>,
    clockService: DashBoardClockService
) : LeaveItemUIModel? =
    listOfLeaves.firstOrNull()?.let {
        // Only the first leave in the returned order becomes the card; any further leaves are
        // ignored.
        LeaveItemUIModel(
            id = it.id,
            title = buildLeaveItemTitle(
                clockService,
                it.startDate,
                it.endDate,
                it.startAmPm,
                it.endAmPm,
                false
            ),
            commentResource = getLeaveItemIcon(it.adminMessage, it.userMessage),
            orderStamp=clockService.getTodayPlusDays(SET_ORDER_WAY_INTO_FUTURE),
            leaveTypeInfo = buildLeaveTypeInfo(it)
        )
    }
