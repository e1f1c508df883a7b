/*
 * Lists the flagged days off of the first ServiceUserDaysOff entry as DayOffUI items, with both
 * stamps set to the start of that day.
 */
package com.garroto.ui.timesheets.uimodelcreators

import com.garroto.services.serviceapidatamodels.ServiceUserDaysOff
import com.garroto.ui.timesheets.TimeSheetsClockService
import com.garroto.ui.timesheets.models.DayOffUI

fun buildDaysOff(
    daysOff: List<ServiceUserDaysOff>,
    timeSheetsClockService: TimeSheetsClockService
): List<DayOffUI> {
    // Only the first entry is read, and an empty list makes first throw.
    return daysOff.first().dates.filter { dates -> dates.dayOff }.map { dates ->
        DayOffUI(
            dayStartTimeStamp = timeSheetsClockService.getDayStartTimeStamp(timeSheetsClockService.apiToTimeStamp(dates.date)),
            orderingTimeStamp = timeSheetsClockService.getDayStartTimeStamp(timeSheetsClockService.apiToTimeStamp(dates.date))
        )
    }
}
