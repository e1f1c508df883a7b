/*
 * Holds the display-ready details of one shift as strings, and it is `Serializable`. The two
 * secondary constructors map two service shift types in the same way, using
 * `DashBoardClockService` to format second-based timestamps. `withShift` keeps its default of true
 * in both constructors.
 */
package com.garroto.ui.dashboard

import com.garroto.services.serviceapidatamodels.ServiceMyRotaShift
import com.garroto.services.serviceapidatamodels.ServiceShiftExpanded
import java.io.Serializable

data class GenericShiftDetailsUIModel(
        val withShift: Boolean = true,
        val date: String,
        val shiftId: Int? = null,
        val startTime: String,
        val endTime: String? = null,
        val roleName: String? = null,
        val locationName: String? = null,
        val notes: String? = null,
        val shiftColor: String? = null,
        val breakTime: Int? = null
) : Serializable {
    /**
     * Both the date and the start time come from `shift.startTime`. The end time uses the same
     * start-time formatter. The colour gets a leading `#` (a role colour `FF0000` becomes
     * `#FF0000`), and it is null when the shift has no role.
     */
    constructor(
            shift: ServiceMyRotaShift,
            clockService: DashBoardClockService
    ) : this (
            date = clockService.getDayDateMonthFromSeconds(shift.startTime),
            shiftId = shift.id,
            startTime = clockService.getShiftStartTimeFromSeconds(shift.startTime),
            endTime = clockService.getShiftStartTimeFromSeconds(shift.endTime),
            roleName = shift.role?.name,
            locationName = shift.location?.name,
            notes = shift.notes,
            shiftColor = shift.role?.let { "#${it.colour}" },
            breakTime = shift.minutesBreak
    )
    /**
     * Uses the same field mapping as the constructor above, for `ServiceShiftExpanded`.
     */
    constructor(
            shift: ServiceShiftExpanded,
            clockService: DashBoardClockService
    ) : this (
            date = clockService.getDayDateMonthFromSeconds(shift.startTime),
            shiftId = shift.id,
            startTime = clockService.getShiftStartTimeFromSeconds(shift.startTime),
            endTime = clockService.getShiftStartTimeFromSeconds(shift.endTime),
            roleName = shift.role?.name,
            locationName = shift.location?.name,
            notes = shift.notes,
            shiftColor = shift.role?.let { "#${it.colour}" },
            breakTime = shift.minutesBreak
    )
}
