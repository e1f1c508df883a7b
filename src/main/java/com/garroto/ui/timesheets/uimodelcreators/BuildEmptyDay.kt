/*
 * Creates the timesheet entry for a day with nothing recorded, keyed and ordered by the given
 * timestamp.
 */
package com.garroto.ui.timesheets.uimodelcreators

import com.garroto.ui.timesheets.models.EmptyDayUI
import com.garroto.ui.timesheets.models.TimeSheetItemChildWrapperUI

fun buildTimeSheetEmptyDayUI(timeStamp: Long): TimeSheetItemChildWrapperUI = EmptyDayUI(
    orderingTimeStamp = timeStamp,
    dayStartTimeStamp = timeStamp)
