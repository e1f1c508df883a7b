/*
 * Callbacks that My Rotas list rows use to pass taps on shifts, leave, day notes and clock-in up
 * to their host, and to ask the host for earlier items.
 */
package com.garroto.ui.rotas.myrotas

import com.garroto.ui.dashboard.ClockInRequestUIModel
import com.garroto.ui.leave.myleave.myleaveuimodelcreators.MyLeaveListUiModels

interface ListItemInteraction {
    fun requestShiftInfo(shiftInfo: MyRotasListDayEvents.MyRotasShiftUI)
    fun loadBeforeItems()
    fun displayLeaveInfo(leaveInfo: MyLeaveListUiModels.LeaveListItemUiModel)
    fun showInAllRotas(theDate: Long)
    fun requestDayNoteInfo(content: List<MyRotasListDayEvents.DayNoteItem>, dayNoteDate: Long)
    fun clockIn(clockInRequest: ClockInRequestUIModel)
}
