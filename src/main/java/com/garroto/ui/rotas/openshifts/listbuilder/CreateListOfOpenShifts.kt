/*
 * Turns one open shift from the service into the row model for the open-shifts list, and hands all
 * time maths and text formatting to the clock service. Rows are grouped by the start of the day on
 * which the shift starts, and they are ordered by the raw start time.
 */
package com.garroto.ui.rotas.openshifts.listbuilder

import com.garroto.services.serviceapidatamodels.ServiceShiftExpanded
import com.garroto.ui.customviews.shiftview.ShiftDetailUI
import com.garroto.ui.rotas.openshifts.OpenShiftDayItems
import com.garroto.ui.rotas.openshifts.OpenShiftsClockService

/**
 * A filter id of -1 shows every shift. Any other id shows only shifts whose location id matches,
 * so a shift with no location is then hidden. A null break counts as 0 minutes, and breaks are
 * shown only when asked for and nonzero. A shift is claimable only if it starts strictly later
 * than now.
 */
fun createOpenShiftUiModel(
    openShift: ServiceShiftExpanded,
    clockService: OpenShiftsClockService,
    showBreaks: Boolean,
    locationFilterId: Int
): OpenShiftDayItems.RotasOpenShiftUiModel =
    OpenShiftDayItems.RotasOpenShiftUiModel(
        keyGroupDateTimestamp = openShift.startTime.let { clockService.getStartOfDaySecondsForTimeSeconds(it) },
        keyListOrderingTimestamp = openShift.startTime,
        isClaimable = openShift.startTime > clockService.getCurrentTimeInSeconds(),
        show = if (locationFilterId == -1) true else locationFilterId == openShift.location?.id,
        showBreaks = if (showBreaks) (openShift.minutesBreak ?: 0) != 0 else false,
        hasBreaks = (openShift.minutesBreak ?: 0) != 0,
        locationId = openShift.location?.id ?: 0,
        openShiftTimes = clockService.getOpenShiftTimes(openShift.startTime, openShift.endTime),
        openShiftId = openShift.id,
        openShiftUI = ShiftDetailUI(
            date = clockService.getDayDateMonthYear(openShift.startTime),
            location = openShift.location?.name ?: "",
            role = openShift.role?.name ?: null,
            roleColor = openShift.role?.colour?.let { "#$it" } ?: null,
            startTime = clockService.formatOpenShiftTime(openShift.startTime),
            breakTime = clockService.formatBreakTime(openShift.minutesBreak ?: 0),
            endTime = clockService.formatOpenShiftTime(openShift.endTime),
            totalHours = clockService.getShiftHours(openShift.startTime, openShift.endTime),
            notes = openShift.notes,
            null
        ))
