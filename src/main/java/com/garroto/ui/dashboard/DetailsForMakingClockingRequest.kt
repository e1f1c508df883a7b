/*
 * Carries what the UI supplies to start a clocking, where the shift details and the view id are
 * optional.
 */
package com.garroto.ui.dashboard

import com.garroto.ui.dashboard.newclockin.ClockingType

data class DetailsForMakingClockingRequest(
    val clockingType: ClockingType,
    val shiftDetails: GenericShiftDetailsUIModel? = null,
    val viewToEnableOnCompleteId: Int? = null
)
