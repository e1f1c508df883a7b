/*
 * Holds one snapshot of My Leave screen state, and any field may be null.
 */
package com.garroto.ui.leave.myleave

import com.garroto.ui.leave.myleave.myleaveuimodelcreators.MyLeaveListUiModels

data class MyLeaveUIContent(
    val currentLeaveDate: String?,
    val leaves: List<MyLeaveListUiModels>?,
    val noLeavesForThisPeriod: Boolean?,
    val leaveRequestsEnabled: Boolean?,
    val switchToRequests: Boolean?
)
