/*
 * Builds the shifts for which a new attendance record can be added on a requested day. The day
 * start stamp comes from newAttendanceRequest. The timesheet list and the shift domains are read
 * from the other two LiveData sources inside the lambda, so their current values decide the
 * result.
 */
package com.garroto.ui.timesheets.uimodelcreators

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garroto.ui.timesheets.TimeSheetsClockService
import com.garroto.ui.timesheets.models.AddAttendanceForShift
import com.garroto.ui.timesheets.models.ScheduledShiftUI
import com.garroto.ui.timesheets.models.ServiceShiftsAttendancesDomain
import com.garroto.ui.timesheets.models.TimeSheetUIModels
import com.garroto.utils.ViewLce
import com.garroto.utils.extensions.android.ourMap

fun buildAttendanceRequestOptions(
    newAttendanceRequest: MutableLiveData<Long>,
    shiftsAttendanceLeaveDaysOff: LiveData<ServiceShiftsAttendancesDomain>,
    listAndCurrentDate: LiveData<ViewLce.Content<TimeSheetUIModels>>,
    timeSheetsClockService: TimeSheetsClockService
): LiveData<ViewLce.Content<TimeSheetUIModels>> {
    return newAttendanceRequest.ourMap { dayStartStamp ->
        val shiftDomains = shiftsAttendanceLeaveDaysOff.value?.shifts ?: listOf()

        // A list item whose stableId equals the stamp must exist, or first throws. If the content
        // is absent or is not an UpdateListAndTitleUI, there are no children and so no options.
        val todayListItem = (listAndCurrentDate.value?.content as? TimeSheetUIModels.UpdateListAndTitleUI)
            ?.listItems?.first { timeSheetItemChildWrapperUIList ->
                timeSheetItemChildWrapperUIList.stableId == dayStartStamp
            }?.children ?: listOf()
        val scheduledShiftUIModels: List<ScheduledShiftUI> = todayListItem.filterIsInstance<ScheduledShiftUI>()

        // Every scheduled shift on that day needs a shift domain with the same id, or first
        // throws. The role name is wrapped in brackets, so role Chef gives (Chef), and a shift
        // with no role gives an empty string.
        val shiftOptions = scheduledShiftUIModels.map { scheduledShiftUIModel ->
                shiftDomains.first { serviceShiftDomain ->
                    serviceShiftDomain.id == scheduledShiftUIModel.shiftId
                }
             }
        .map { shiftDetail ->
                      AddAttendanceForShift(
                          startTime = timeSheetsClockService.getTimeForNewRecord(
                              shiftDetail.startTime),
                          endTime = timeSheetsClockService.getTimeForNewRecord(
                              shiftDetail.endTime),
                          roleName = if (shiftDetail.role != null) "(${shiftDetail.role?.name})" else "",
                          shiftId = shiftDetail.id
                      )
                  }
        ViewLce.Content(TimeSheetUIModels.AddAttendanceOptionsUI(timeSheetsClockService.getExtraInfoHeadingDate(dayStartStamp), shiftOptions, dayStartStamp))
    }
}
