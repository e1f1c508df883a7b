/*
 * Builds the timesheet screen's list content by nesting ourSwitchMap and ourMap over the pay
 * periods, settings and timesheet children, so the inner builder sees one value from each source
 * together. The builder sorts the children by day, groups them into one date card per day and
 * sorts each card's children by their ordering timestamp. It stamps every card with the same
 * editability flag and the shared request LiveData objects. It wraps the cards and the current
 * pay-roll date in a Content update.
 */
package com.garroto.ui.timesheets.uimodelcreators

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garroto.services.serviceapidatamodels.ServicePayRollPeriods
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.ui.timesheets.TimeSheetsClockService
import com.garroto.ui.timesheets.models.ItemsChildrenAndPayRollDateDomain
import com.garroto.ui.timesheets.models.TimeSheetListDateItemUI
import com.garroto.ui.timesheets.models.TimeSheetUIModels
import com.garroto.utils.ViewLce
import com.garroto.utils.extensions.android.ourMap
import com.garroto.utils.extensions.android.ourSwitchMap

fun buildListAndCurrentDate(
    servicePayPeriods: LiveData<List<ServicePayRollPeriods>>,
    settings: LiveData<ServiceSettings>,
    timeSheetItemChildren: LiveData<ItemsChildrenAndPayRollDateDomain>,
    currentPayPeriod: MutableLiveData<Int>,
    timeSheetsClockService: TimeSheetsClockService,
    newAttendanceRequest: MutableLiveData<Long>,
    requestToShowAttendanceInfo: MutableLiveData<Int>,
    requestToShowScheduledShiftInfo: MutableLiveData<Int>,
    requestToShowLeave: MutableLiveData<Int>,
    showScheduledShift: MutableLiveData<Boolean>
): LiveData<ViewLce.Content<TimeSheetUIModels>> {
    // Captured once per call, so isToday compares every later emission against the day this
    // function was called, not the day of the emission.
    val todayStartTime = timeSheetsClockService.getCurrentTimeAsStartOfDay()
    return servicePayPeriods.ourSwitchMap { payPeriods ->
        settings.ourSwitchMap { serviceSettings ->
            timeSheetItemChildren.ourMap { timeSheetUis ->

                val canUserAdd =
                    if (serviceSettings.employeesCanEditTimesheets) {
                        // currentPayPeriod is read, not observed, so changing it alone does not
                        // rebuild the list; a null value selects index 0, and the index must lie
                        // within payPeriods.
                        val payPeriod = payPeriods[currentPayPeriod.value ?: 0]
                        // Adding is allowed only when the selected period is neither locked nor
                        // finalised, on top of the settings flag.
                        !payPeriod.locked && !payPeriod.finalised
                    } else false

                // Sorting a copy leaves the source list's order untouched.
                val sortedChildren = timeSheetUis.childWrapperUI.toMutableList()
                if (sortedChildren.size > 1) {
                    // groupBy keeps keys in first-seen order, so sorting by day first makes the
                    // cards ascend by date, e.g. days 300, 100, 200 become cards 100, 200, 300.
                    sortedChildren.sortBy { it.dayStartTimeStamp }
                }

                val currentTimeUIModels: List<TimeSheetListDateItemUI> =
                    sortedChildren
                        .groupBy { listItem ->
                            listItem.dayStartTimeStamp
                        }
                        .map { childWrapperUIs ->
                            val sortedOnOrderingTimeStamp = childWrapperUIs.value.toMutableList()
                            if (sortedOnOrderingTimeStamp.size > 1) {
                                // Within one day the children are ordered by their ordering
                                // timestamp rather than by arrival.
                                sortedOnOrderingTimeStamp.sortBy { it.orderingTimeStamp }
                            }
                            TimeSheetListDateItemUI(
                                stableId = childWrapperUIs.key,
                                date =
                                timeSheetsClockService.cardItemDate(childWrapperUIs.key),
                                isTimeSheetEditable = canUserAdd,
                                children = sortedOnOrderingTimeStamp,
                                addNewAttendance = newAttendanceRequest,
                                requestToShowAttendanceInfo = requestToShowAttendanceInfo,
                                requestToShowScheduledShiftInfo = requestToShowScheduledShiftInfo,
                                isToday = todayStartTime == childWrapperUIs.key,
                                requestToShowLeave = requestToShowLeave,
                                showScheduledShift = showScheduledShift
                            )
                        }

                // Only the first, earliest card shows the table headers; with no children the list
                // is empty and nothing is flagged.
                currentTimeUIModels
                    .firstOrNull()
                    ?.showTableHeaders = true

                ViewLce.Content(
                    TimeSheetUIModels.UpdateListAndTitleUI(
                        listItems = currentTimeUIModels,
                        payPeriodCurrentDateUI = timeSheetUis.currentPayRollDate
                    )
                )
            }
        }
    }
}
