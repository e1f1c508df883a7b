/*
 * Defines the closed set of UI messages for the all-rotas screen. Because the class is sealed, a
 * `when` over these cases can be exhaustive, and each case is an immutable data class holding what
 * one screen update needs.
 */
package com.garroto.ui.rotas.allrotas

import com.garroto.ui.customviews.calendar.StartOfWeek
import com.garroto.ui.customviews.shiftview.ShiftDetailUI
import com.garroto.ui.rotas.LocationItemUiModel
import com.garroto.ui.rotas.daynotes.RotasDayNoteUi
import java.io.Serializable

sealed class AllRotasUiModels {
    /**
     * Carries a whole list refresh in one message, so the items, day-note count, location filter
     * and calendar settings change together.
     */
    data class UpdateListAndTitleUI(val listItems: List<AllRotasItemUI>,
                                    val dayNoteCount: Int,
                                    val filteredLocation: String?,
                                    val listOfFilterLocations: List<LocationItemUiModel>,
                                    val dayInMillis: Long,
                                    val startOfWeek: StartOfWeek,
                                    val showCalendar: Boolean) : AllRotasUiModels()

    data class LeaveCount(val leaveCount: Int) : AllRotasUiModels()

    data class StaffOnLeaveUI(val date:String, val listOfStaff: List<String> ) : AllRotasUiModels()

    data class DayNotesUI(val rotasDayNotesUi: RotasDayNoteUi): AllRotasUiModels()

    /**
     * Unlike its siblings it is also Serializable, so it can go where a serializable value is
     * required.
     */
    data class ShiftDetails(val shiftId:Int,
                       val shiftStartDate:Long,
                       val shiftSwapRequiresAdmin:Boolean,
                       val shift: ShiftDetailUI): AllRotasUiModels(), Serializable

}
