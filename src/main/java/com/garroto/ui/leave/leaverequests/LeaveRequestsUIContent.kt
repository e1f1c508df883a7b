/*
 * Content state for the leave requests screen: the filtered items and whether that list is empty.
 */
package com.garroto.ui.leave.leaverequests

import com.garroto.ui.leave.myleave.myleaveuimodelcreators.MyLeaveListUiModels

data class LeaveRequestsUIContent(val leaveListUiModels: List<MyLeaveListUiModels>, val noLeavesForThisPeriod: Boolean)
