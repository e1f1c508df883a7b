/*
 * Builds the detail view for one attendance record, chosen by id, from the service settings and
 * the loaded shifts and attendances. The result is derived again through the ourSwitchMap and
 * ourMap chain whenever the settings, the timesheet data or the requested id change. The code
 * looks up the attendance by the requested id and then its shift by the attendance's shift id, and
 * the time service formats every time, duration and late or early flag. The requested id is
 * cleared once it has been read, and the output is null when no attendance matches.
 */
package com.garroto.ui.timesheets.uimodelcreators

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.ui.dashboard.newclockin.ClockingType
import com.garroto.ui.timesheets.TimeSheetsClockService
import com.garroto.ui.timesheets.models.ServiceShiftsAttendancesDomain
import com.garroto.ui.timesheets.models.TimeSheetUIModels
import com.garroto.ui.timesheets.models.TimeSheetUIModels.AttendanceInfoUI
import com.garroto.ui.timesheets.models.TimeSheetUIModels.ClockedBreakUI
import com.garroto.utils.ViewLce
import com.garroto.utils.extensions.android.ourMap
import com.garroto.utils.extensions.android.ourSwitchMap
import com.garroto.utils.livedata.nonNull
import com.garroto.utils.newTo2dp

fun buildDetailedAttendance(
        serviceSettings: LiveData<ServiceSettings>,
        shiftsAttendanceLeaveDaysOff: LiveData<ServiceShiftsAttendancesDomain>,
        requestToShowAttendanceInfo: MutableLiveData<Int>,
        timeSheetsClockService: TimeSheetsClockService): LiveData<ViewLce.Content<TimeSheetUIModels>?> =
        serviceSettings.ourSwitchMap { settings ->
            shiftsAttendanceLeaveDaysOff.ourSwitchMap { shiftsAttendanceLeaveDaysOff ->
                requestToShowAttendanceInfo.nonNull().ourMap { integer ->
                    val attendance = shiftsAttendanceLeaveDaysOff.attendance.firstOrNull { integer != null && it.id == integer }
                    // Resets the request as soon as it has been read, so each id the caller sets
                    // leads to one lookup; because this is a LiveData setValue, it must run on the
                    // main thread.
                    requestToShowAttendanceInfo.value = null
                    val shifts = attendance?.shift
                    // The attendance's shift field holds a shift id, and shift is null when there
                    // is no attendance, no shift id or no shift with that id; every shift-derived
                    // value below is then null.
                    val shift = shiftsAttendanceLeaveDaysOff.shifts.firstOrNull { shifts != null && it.id == shifts }

                    val shiftStartTimeDisplay: String? = shift?.let { timeSheetsClockService.getDisplayTime(it.startTime) }
                    val shiftEndTimeDisplay: String? = shift?.let { timeSheetsClockService.getDisplayTime(it.endTime) }

                    // Scheduled hours come from the shift's start and end times as a decimal
                    // string to two places.
                    val shiftHoursWorkedDeci: String? = shift?.let { timeSheetsClockService.getHoursWorkedAsDecimalToTwoDecimalPlace(it.startTime, it.endTime) }

                    // Stays null when the id matched no attendance, so the stream emits null
                    // rather than content.
                    var attendanceInfoUIContent: ViewLce.Content<TimeSheetUIModels>? = null

                    if (attendance != null) {
                        requestToShowAttendanceInfo.value = null
                        // The role colour gets a leading '#', so a colour of FF0000 becomes
                        // #FF0000. Both early or late flags use the same
                        // flagInOutDiscrepanciesMinutes threshold, and either may receive a null
                        // shift time. An open attendance has a null out time, so its out display
                        // fields are null. Paid hours fall back to an empty string, and a clocked
                        // break with no end keeps a null end.
                        attendanceInfoUIContent = ViewLce.Content(
                                AttendanceInfoUI(attendance.id,
                                        settings.employeesCanEditTimesheets,
                                        shift?.location?.name,
                                        shift?.role?.let {
                                            "#${it.colour}"
                                        },
                                        attendanceInTime = timeSheetsClockService.getDisplayTime(attendance.inTime),
                                        attendanceInEarlyOrLate = timeSheetsClockService.clockInOrOutLateOrEarlyTimeDif(
                                                attendance.inTime,
                                                shift?.startTime,
                                                settings.flagInOutDiscrepanciesMinutes,
                                                ClockingType.CLOCK_IN),
                                        attendanceOutTime = attendance.outTime?.let { timeSheetsClockService.getDisplayTime(it) },
                                        attendanceOutEarlyOrLate = timeSheetsClockService.clockInOrOutLateOrEarlyTimeDif(
                                                attendance.outTime,
                                                shift?.endTime,
                                                settings.flagInOutDiscrepanciesMinutes,
                                                ClockingType.CLOCK_OUT),
                                        shiftInTime = shiftStartTimeDisplay,
                                        shiftOutTime = shiftEndTimeDisplay,
                                        shiftName = shift?.role?.name,
                                        attendanceDate = timeSheetsClockService.getExtraInfoHeadingDate(attendance.inTime),
                                        breakTime = attendance.minutesBreak,
                                        hoursPaid = attendance.hours?.newTo2dp() ?: "",
                                        scheduledWorkHours = shiftHoursWorkedDeci,
                                        scheduledBreak = shift?.minutesBreak,
                                        clockedBreaks = attendance.breaksClocked.map { scb ->
                                            ClockedBreakUI(timeSheetsClockService.getDisplayTime(scb.startTime),
                                                    scb.endTime?.let { timeSheetsClockService.getDisplayTime(it) }
                                            )
                                        },
                                        attendanceInTimeHourAndMinutes = timeSheetsClockService.getHourAndMinuteFromTimeStamp(attendance.inTime),
                                        attendanceOutTimeHourAndMinutes = attendance.outTime?.let { timeSheetsClockService.getHourAndMinuteFromTimeStamp(it) }
                                ))
                    }
                    attendanceInfoUIContent
                }
            }
        }
