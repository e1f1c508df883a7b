/*
 * Two content shapes for the navigation shell. One is the full start-up data: the admin flag, an
 * optional config message and the unacknowledged shifts. The other is just a list of shifts that
 * need acknowledgement.
 */
package com.garroto.ui.navigationrootingmanager

import com.garroto.services.serviceapidatamodels.ServiceShiftExpanded

sealed class NavigationRootingUiModels {

    data class Initialise(
        val userName: String,
        val showAdminWebView: Boolean,
        val configMessage: String?,
        val accountName: String?,
        val unacknowledgedShifts: List<ServiceShiftExpanded>
    ) : NavigationRootingUiModels()

    data class ShiftsToAck(
        val unacknowledgedShifts: List<ServiceShiftExpanded>
    ) : NavigationRootingUiModels()
}
