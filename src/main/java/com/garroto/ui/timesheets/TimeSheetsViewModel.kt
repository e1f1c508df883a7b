/*
 * Builds the time sheet screen state as a chain of LiveData transformations. The API's pay period
 * list selects currentPayPeriod. The selected period's dates drive one combined fetch of shifts,
 * attendance, leave and days off, and the list rows and detail views are built from that fetch.
 * The UI writes ids and forms into the request LiveData. Each request is read once and set back to
 * null, then turned into an API call whose completion sets refreshCurrentDisplay to reload the
 * period. Every resulting stream, plus API errors, is merged into show, the only stream the
 * fragment observes.
 */
package com.garroto.ui.timesheets

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garroto.R
import com.garroto.services.serviceapidatamodels.ServiceAttendanceUpdate
import com.garroto.services.serviceapidatamodels.ServiceCreateAttendance
import com.garroto.ui.customviews.shiftview.ShiftDetailUI
import com.garroto.ui.filtering.FilterRepo
import com.garroto.ui.leave.myleave.myleaveuimodelcreators.MyLeaveListUiModels
import com.garroto.ui.timesheets.models.AttendanceForDay
import com.garroto.ui.timesheets.models.ItemsChildrenAndPayRollDateDomain
import com.garroto.ui.timesheets.models.PayPeriodCurrentDateUI
import com.garroto.ui.timesheets.models.PayRollPeriodPayPeriodCurrentDateDomain
import com.garroto.ui.timesheets.models.ServiceShiftsAttendancesDomain
import com.garroto.ui.timesheets.models.TimeSheetUIModels
import com.garroto.ui.timesheets.models.UpdateAttendanceClocking
import com.garroto.ui.timesheets.uimodelcreators.buildAttendance
import com.garroto.ui.timesheets.uimodelcreators.buildAttendanceRequestOptions
import com.garroto.ui.timesheets.uimodelcreators.buildDaysOff
import com.garroto.ui.timesheets.uimodelcreators.buildDetailedAttendance
import com.garroto.ui.timesheets.uimodelcreators.buildLeave
import com.garroto.ui.timesheets.uimodelcreators.buildListAndCurrentDate
import com.garroto.ui.timesheets.uimodelcreators.buildScheduledShifts
import com.garroto.ui.timesheets.uimodelcreators.buildTimeSheetEmptyDayUI
import com.garroto.ui.timesheets.uimodelcreators.buildTotalHoursPaid
import com.garroto.utils.SingleLiveEvent
import com.garroto.utils.ViewLce
import com.garroto.utils.buildLeaveItemTitle
import com.garroto.utils.buildLeaveTypeInfo
import com.garroto.utils.extensions.android.ourMap
import com.garroto.utils.extensions.android.ourSwitchMap
import com.garroto.utils.getDaysAndHolidays
import com.garroto.utils.getLeaveItemIcon
import com.garroto.utils.livedata.nonNull

private const val LAST_ITEM_IN_PAY_PERIOD: Int = 1

const val FIRST_ITEM_IN_PAY_PERIOD: Int = 0

class TimeSheetsViewModel(
    internal val timeSheetApiService: TimeSheetsApiService,
    internal val timeSheetsClockService: TimeSheetsClockService,
    filterRepo: FilterRepo
) : ViewModel() {
    /**
     * Set once the first list has been checked for today, so later reloads and period changes keep
     * the user's scroll position.
     */
    private var positionToTodayDone = false
    /**
     * This index points into the payPeriods list. It starts at 0 and is replaced once the periods
     * load. nextDate, previousDate and setPayPeriodDate all change it.
     */
    private var currentPayPeriod: MutableLiveData<Int> = SingleLiveEvent<Int>().apply { value = 0 }
    internal var user = timeSheetApiService.getUser()
    private var settings = timeSheetApiService.getSettings()

    private var listOfDates = MutableLiveData<ViewLce.Content<TimeSheetUIModels>>()

    private val newAttendanceRequest = MutableLiveData<Long>()

    private val positionTo = MutableLiveData<ViewLce.Content<TimeSheetUIModels>>()

    /**
     * It starts as true so the first subscription loads the period. Its value is never read; each
     * assignment only re-runs the fetch chain.
     */
    internal val refreshCurrentDisplay = MutableLiveData<Boolean>().apply { value = true }

    private val requestToShowAttendanceInfo = MutableLiveData<Int>()

    internal val requestToShowScheduledShiftInfo = MutableLiveData<Int>()

    internal val requestToShowLeave = MutableLiveData<Int>()

    var requestUpdateOfAttendanceRecord =
        MutableLiveData<UpdateAttendanceClocking>()

    var addAttendanceForShiftRequest = MutableLiveData<Int>()

    var addAttendance = MutableLiveData<AttendanceForDay>()

    // Selects the pay period that contains today, falling back to the first one
    private val payPeriods = (timeSheetApiService.getPayPeriods()).ourMap { periods ->
        val currentIndex = periods.indexOfFirst {
            timeSheetsClockService.findCurrentDayPayPeriod(
                it.startDate,
                it.endDate
            )
        }

        when {
            currentIndex >= 0 -> currentPayPeriod.value = currentIndex
            periods.isNotEmpty() -> currentPayPeriod.value = 0
            else -> {
            }
        }
        // The periods pass through unchanged. Setting currentPayPeriod above is what triggers
        // payPeriodTimeStamps.
        periods
    }

    /**
     * Each AttendanceForDay written to addAttendance becomes a create call for the current user,
     * using its start, end and break. On the response the period reloads and the same completion
     * event as the shift path is emitted.
     */
    private val madeAttendanceRequestForDay =
        user.ourSwitchMap { u ->
            addAttendance.ourSwitchMap { makeAttendance ->
                timeSheetApiService.createAttendance(
                    ServiceCreateAttendance(
                        u.id,
                        makeAttendance.startTimeStamp,
                        makeAttendance.endTimeStamp,
                        makeAttendance.breakTimeMinutes
                    )
                )
            }.ourMap {
                refreshCurrentDisplay.value = true
                ViewLce.Content<TimeSheetUIModels>(content = TimeSheetUIModels.AttendanceRequestForShiftComplete)
            }
        }

    /**
     * This re-subscribes to the request after every new shift data emission. The request is
     * cleared as soon as it is read, so the reload below does not find the same id again.
     */
    private val madeAttendanceRequestForShift =
        user.ourSwitchMap { u ->
            shiftsAttendanceLeaveDaysOff.ourSwitchMap { shiftsAttendances ->
                addAttendanceForShiftRequest
                    .nonNull()
                    .ourSwitchMap initialShiftRequest@{ initialShiftRequest ->
                        addAttendanceForShiftRequest.value = null
                        // first throws NoSuchElementException when the requested id is not among
                        // the shifts loaded for the current period.
                        val shiftID = shiftsAttendances.shifts.first { it.id == initialShiftRequest }.id
                        val matchingShift = shiftsAttendances.shifts.first { serviceShiftExpanded ->
                            shiftID == serviceShiftExpanded.id
                        }
                        // The new attendance copies the shift's scheduled start, end and break. A
                        // missing break becomes 0 minutes.
                        return@initialShiftRequest (timeSheetApiService.createAttendance(
                            ServiceCreateAttendance(
                                u.id,
                                matchingShift.startTime,
                                matchingShift.endTime,
                                matchingShift.minutesBreak ?: 0
                            )
                        )).ourMap {
                            refreshCurrentDisplay.value = true
                            ViewLce.Content<TimeSheetUIModels>(content = TimeSheetUIModels.AttendanceRequestForShiftComplete)
                        }
                    }
            }
        }

    /**
     * Turns the index into the period's start and end date strings plus two boundary flags. With
     * four periods and index 3, the first flag is true and the second is false. With index 0, only
     * the second flag is true. A null index throws at the non-null assertion.
     */
    private val payPeriodTimeStamps =
        currentPayPeriod.ourSwitchMap { currentPPIndex ->
            payPeriods.ourMap {
                PayRollPeriodPayPeriodCurrentDateDomain(
                    payRollPeriod = Pair(
                        it[currentPPIndex!!].startDate,
                        it[currentPPIndex].endDate
                    ),
                    payPeriodCurrentDateUI = PayPeriodCurrentDateUI(
                        it[currentPPIndex].name,
                        currentPPIndex == it.size - 1,
                        currentPPIndex == 0
                    )
                )
            }
        }

    /**
     * The four requests run in sequence, each one starting only after the previous one emits.
     * Shifts and attendance take timestamps from the start of the first day to the end of the last
     * day. Leave and days off take the raw date strings. The whole fetch restarts on a refresh, a
     * period change or a new user value.
     */
    private val shiftsAttendanceLeaveDaysOff =
        refreshCurrentDisplay.ourSwitchMap {
            payPeriodTimeStamps.ourSwitchMap { currentPP ->
                user.ourSwitchMap { u ->
                    timeSheetApiService
                        .getShifts(
                            timeSheetsClockService
                                .getDayStartTimeStamp(
                                    timeSheetsClockService
                                        .apiToTimeStamp(currentPP.payRollPeriod.first)
                                ),
                            timeSheetsClockService
                                .getEndOfDayTimeStamp(
                                    timeSheetsClockService
                                        .apiToTimeStamp(currentPP.payRollPeriod.second)
                                ),
                            u.id
                        ).ourSwitchMap { shifts ->
                            timeSheetApiService
                                .getAttendance(
                                    timeSheetsClockService
                                        .getDayStartTimeStamp(
                                            timeSheetsClockService
                                                .apiToTimeStamp(currentPP.payRollPeriod.first)
                                        ),
                                    timeSheetsClockService
                                        .getEndOfDayTimeStamp(
                                            timeSheetsClockService
                                                .apiToTimeStamp(currentPP.payRollPeriod.second)
                                        ),
                                    u.id
                                ).ourSwitchMap { attendance ->
                                    timeSheetApiService
                                        .getLeave(
                                            currentPP.payRollPeriod.first,
                                            currentPP.payRollPeriod.second,
                                            u.id
                                        ).ourSwitchMap { leave ->
                                            timeSheetApiService
                                                .getDaysOff(
                                                    currentPP.payRollPeriod.first,
                                                    currentPP.payRollPeriod.second,
                                                    u.id
                                                ).ourMap { daysOff ->
                                                    ServiceShiftsAttendancesDomain(
                                                        shifts,
                                                        attendance,
                                                        leave,
                                                        daysOff,
                                                        currentPP
                                                    )
                                                }
                                        }
                                }
                        }
                }
            }
        }

    /**
     * Items from scheduled shifts, attendance, leave, days off and paid hour totals are joined
     * into one flat list. The list is rebuilt whenever either the period data or the settings
     * emit.
     */
    private val timeSheetItemChildren =
        shiftsAttendanceLeaveDaysOff.ourSwitchMap { shiftsAttendances ->
            (settings).ourMap { set ->
                val itemsList = buildScheduledShifts(
                    shiftsAttendances.shifts,
                    timeSheetsClockService,
                    set.breaksPaid
                ) +
                        buildAttendance(
                            shiftsAttendances,
                            timeSheetsClockService,
                            settings = set
                        ) +
                        buildLeave(shiftsAttendances.leaves, timeSheetsClockService) +
                        buildDaysOff(shiftsAttendances.daysOff, timeSheetsClockService) +
                        buildTotalHoursPaid(
                            shiftsAttendances.attendance,
                            shiftsAttendances.leaves,
                            timeSheetsClockService
                        )
                // A period day gets an empty entry only if no item's dayStartTimeStamp equals it
                // exactly. For a 7-day period with items on 2 days, 5 empty entries are added.
                // getTimeStampsForPeriod must therefore return day starts that match the items'
                // own.
                val itemsWithEmptyDays = itemsList.toMutableList()
                // Days of the period without any item get an empty day entry
                itemsWithEmptyDays.addAll(
                    timeSheetsClockService
                        .getTimeStampsForPeriod(
                            shiftsAttendances.payPeriodCurrentDateUI.payRollPeriod.first,
                            shiftsAttendances.payPeriodCurrentDateUI.payRollPeriod.second
                        ).filter { ts -> itemsList.none { ts == it.dayStartTimeStamp } }
                        .map { ts ->
                            buildTimeSheetEmptyDayUI(ts)
                        }
                )
                ItemsChildrenAndPayRollDateDomain(
                    itemsWithEmptyDays,
                    shiftsAttendances.payPeriodCurrentDateUI.payPeriodCurrentDateUI
                )
            }
        }

    /**
     * Looks up the edited record among the loaded attendance by id. If the id is unknown, the
     * empty MutableLiveData never emits, so no update is sent and no message is shown.
     */
    private val makeUpdateOfAttendanceRecord =
        shiftsAttendanceLeaveDaysOff.ourSwitchMap { shiftsAttendances ->
            requestUpdateOfAttendanceRecord
                .nonNull()
                .ourSwitchMap { clocking ->
                    requestUpdateOfAttendanceRecord.value = null
                    shiftsAttendances.attendance
                        .firstOrNull { serviceAttendanceRecord -> serviceAttendanceRecord.id == clocking.attendanceID }
                        ?.let { record ->
                            val startTime = timeSheetsClockService
                                .resetTimeOnAttendanceClocking(record.inTime, clocking.updatedStartTime)
                            timeSheetApiService
                                .updateAttendance(
                                    attendanceId = record.id,
                                    attendanceUpdate = ServiceAttendanceUpdate(
                                        inTime = startTime,
                                        outTime = timeSheetsClockService
                                            .resetTimeOnAttendanceOutClocking(
                                                startTime,
                                                record.outTime,
                                                clocking.updatedEndTime
                                            ),

                                        minutesBreak = clocking
                                            .updateBreakMinutes
                                            .toIntOrNull() ?: record.minutesBreak
                                    )
                                ).ourMap {
                                    refreshCurrentDisplay.value = true
                                    ViewLce.Content<TimeSheetUIModels>(content = TimeSheetUIModels.AttendanceRecordUpdateComplete)
                                }
                        } ?: MutableLiveData()
                }
        }

    /**
     * Emits shift details for a clicked shift id. An id that is not in the loaded shifts produces
     * a null value. The add attendance option shows only when the settings allow employees to edit
     * time sheets.
     */
    private val buildScheduledShiftInfo =
        shiftsAttendanceLeaveDaysOff.ourSwitchMap { shiftsAttendances ->
            settings.ourSwitchMap { set ->
                requestToShowScheduledShiftInfo
                    .nonNull()
                    .ourMap { clickedShiftID ->
                        requestToShowScheduledShiftInfo.value = null
                        shiftsAttendances
                            .shifts
                            .firstOrNull {
                                (clickedShiftID == it.id)
                            }?.let {
                                ViewLce.Content<TimeSheetUIModels>(
                                    content = TimeSheetUIModels.ScheduledShiftInfoUI(
                                        shiftId = it.id,
                                        shiftDetailUI = ShiftDetailUI(
                                            date = timeSheetsClockService
                                                .getExtraInfoHeadingDate(it.startTime),
                                            location = it.location?.name,
                                            startTime = timeSheetsClockService
                                                .getDisplayTime(it.startTime),
                                            endTime = timeSheetsClockService
                                                .getDisplayTime(it.endTime),
                                            breakTime = timeSheetsClockService
                                                .formatBreakTime(it.minutesBreak ?: 0),
                                            role = it.role?.name,
                                            userName = null,
                                            notes = it.notes,
                                            totalHours = timeSheetsClockService
                                                .getShiftHours(it.startTime, it.endTime),
                                            roleColor = it.role?.let { r -> "#${r.colour}" }
                                        ),
                                        addAttendanceAvailable = set.employeesCanEditTimesheets
                                    )
                                )
                            }
                    }
            }
        }

    /**
     * Emits leave details for a clicked leave id, or null when no loaded leave matches. The admin
     * name is an empty string when no admin is attached. totalHoursHoliday sums the non-null hour
     * values and is null when the leave has no hours map.
     */
    private val makeDisplayLeaveInfo =
        shiftsAttendanceLeaveDaysOff.ourSwitchMap { shiftsAttendances ->
            requestToShowLeave
                .nonNull()
                .ourMap { clickedShiftID ->
                    requestToShowLeave.value = null
                    shiftsAttendances
                        .leaves
                        .firstOrNull {
                            clickedShiftID != null &&
                                    clickedShiftID == it.id
                        }?.let {
                            val leaveTypeInfo = buildLeaveTypeInfo(it)
                            val leaveInfo = MyLeaveListUiModels
                                .LeaveListItemUiModel(
                                    dateTitle = buildLeaveItemTitle(
                                        timeSheetsClockService,
                                        it.startDate,
                                        it.endDate,
                                        it.startAmPm,
                                        it.endAmPm
                                    ),
                                    typeInfo = leaveTypeInfo,
                                    leaveCommentIcon = getLeaveItemIcon(
                                        it.adminMessage,
                                        it.userMessage
                                    ),
                                    adminMessage = it.adminMessage,
                                    userMessage = it.userMessage,
                                    status = it.status,
                                    adminName = it.adminExpand?.let { a -> "${a.firstName} ${a.lastName}" } ?: "",
                                    id = it.id,
                                    totalDays = it.dates.getDaysAndHolidays().first,
                                    totalDaysHoliday = it.dates.getDaysAndHolidays().second,
                                    totalHoursHoliday = it.hours?.values?.filterNotNull()?.sum(),
                                    approvalType = if (it.requested)
                                        R.string.my_leave_approved_by else R.string.my_leave_recorded_by
                                )
                            ViewLce.Content<TimeSheetUIModels>(
                                content = TimeSheetUIModels.LeaveInfoUI(
                                    leaveInfo = leaveInfo
                                )
                            )
                        }
                }
        }

    private val buildDetailedAttendanceInfo = buildDetailedAttendance(
        settings,
        shiftsAttendanceLeaveDaysOff,
        requestToShowAttendanceInfo,
        timeSheetsClockService
    )

    /**
     * The same request LiveData that this class consumes elsewhere are passed in here, together
     * with the filter repository's scheduled shift setting.
     */
    private val listAndCurrentDate = buildListAndCurrentDate(
        payPeriods,
        settings,
        timeSheetItemChildren,
        currentPayPeriod,
        timeSheetsClockService,
        newAttendanceRequest,
        requestToShowAttendanceInfo,
        requestToShowScheduledShiftInfo,
        requestToShowLeave,
        filterRepo.getSetShowScheduledShifts
    )

    private val attendanceRequestOptionsUi = buildAttendanceRequestOptions(
        newAttendanceRequest,
        shiftsAttendanceLeaveDaysOff,
        listAndCurrentDate,
        timeSheetsClockService
    )

    // Scrolls the list to today once, the first time the list is shown
    private val positionToToday = listAndCurrentDate.ourMap { lceUI ->
        val c = lceUI.content
        // Only the first list content is checked. index > 0 skips the case where today is already
        // the top row (0) and the case where today is not in the period (-1).
        if (!positionToTodayDone &&
            c is TimeSheetUIModels.UpdateListAndTitleUI
        ) {
            val index = c.listItems.indexOfFirst { it.isToday }
            if (index > 0) {
                positionTo.value = ViewLce.Content(TimeSheetUIModels.PositionOnList(index))
            }
            positionToTodayDone = true
        }
    }

    /**
     * Every stream that must reach the fragment has to be listed here. A stream left out would
     * never be observed, and its requests would never run.
     */
    val show = TimeSheetsLceCreator(
        positionToToday,
        positionTo,
        listAndCurrentDate,
        listOfDates,
        attendanceRequestOptionsUi,
        madeAttendanceRequestForShift,
        madeAttendanceRequestForDay,
        buildDetailedAttendanceInfo,
        buildScheduledShiftInfo,
        makeUpdateOfAttendanceRecord,
        makeDisplayLeaveInfo,
        timeSheetApiService.onError
    )

    /**
     * previousDate moves to a higher index. With 5 periods and index 4, nothing changes. It
     * returns null when either the index or the periods are not loaded yet.
     */
    fun previousDate(): Unit? =
        currentPayPeriod.value?.let {
            payPeriods.value?.let { periods ->
                if (it < periods.size - 1) {
                    currentPayPeriod.value = it + 1
                }
            }
        }

    /**
     * nextDate moves to a lower index and stops at 0. It does not need the period list, because
     * the lower bound is fixed.
     */
    fun nextDate(): Unit? =
        currentPayPeriod.value?.let {
            if (it > 0) {
                currentPayPeriod.value = it - 1
            }
        }

    fun getListOfDate() {
        // The dialog gets the current index, defaulting to 0, and the period names in list order.
        // If the periods have not loaded yet, it gets an empty name list.
        listOfDates.value = ViewLce.Content(
            TimeSheetUIModels.PayPeriodDateSelectionItemsUI(
                currentPayPeriod.value ?: 0,
                payPeriods.value?.map { it.name } ?: listOf()
            )
        )
    }

    fun setPayPeriodDate(index: Int) {
        // There is no range check here. The only caller shown is the dialog, which passes a
        // position from the names list built in getListOfDate.
        currentPayPeriod.value = index
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the API service's resources when the view model is discarded.
        timeSheetApiService.clear()
    }
}
