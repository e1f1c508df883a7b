/*
 * Holds the request leave form as LiveData and combines it into what the screen shows. Once the
 * user and the requestable leave types load, each date or meridiem change rebuilds
 * RequestLeaveEnteredData and posts LeaveAmounts. Posting LeaveAmounts triggers the days-off
 * lookup that yields the day counts. Posting notes to makeLeaveRequest emits MakingRequest and
 * sends a request built from the current form values. All these streams feed show, which the view
 * observes, and a meridiem change that would be rejected calls show.refresh() instead of updating
 * the form.
 */
package com.garroto.ui.leave.requestleave

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garroto.services.serviceapidatamodels.ServiceUser
import com.garroto.ui.leave.LeaveClockService
import com.garroto.ui.leave.LeaveType
import com.garroto.utils.extensions.android.ourMap
import com.garroto.utils.extensions.android.ourSwitchMap
import com.garroto.utils.to2dp
import com.snakydesign.livedataextensions.Lives

private const val FULL_DAY = 1.0

private const val HALF_DAY = 0.5

class RequestLeaveViewModel(
        private val requestLeaveApiService: RequestLeaveApiService,
        internal val clock: LeaveClockService
) : ViewModel() {

    /**
     * Set only when getUserAsync delivers; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userDetails: ServiceUser

    /**
     * Each display emission copies this snapshot with every field replaced and then returns it.
     */
    var requestLeaveUiModel: RequestLeaveUiModel.RequestLeaveEnteredData
            = RequestLeaveUiModel.RequestLeaveEnteredData()

    val makeLeaveRequest = MutableLiveData<String>()

    /**
     * The view sets this; it is read only at the moment notes are posted.
     */
    var selectedLeaveType: LeaveType = LeaveType.OTHER_LEAVE

    /**
     * A start of AM and an end of PM give a full day when both dates are the same.
     */
    val startMeridiem = MutableLiveData<MeridiemType>().apply { value = MeridiemType.AM }
    val endMeridiem = MutableLiveData<MeridiemType>().apply { value = MeridiemType.PM }

    val startDate = MutableLiveData<String>().apply { value = clock.getCurrentDateForRequestLeave() }
    val endDate = MutableLiveData<String>().apply { value = clock.getCurrentDateForRequestLeave() }

    /**
     * Recomputes whenever either date changes, with the clock deciding the end date from the start
     * and end. The rest of the model reads this value rather than endDate.
     */
    internal val checkEndDate = startDate.ourSwitchMap { start -> endDate.ourMap { end -> clock.getCurrentLeaveEndDateApiFormat(start, end) } }

    internal val leaveAmounts = MutableLiveData<LeaveAmounts>()

    /**
     * Form values are read when the notes are posted, not when the request finishes; the returned
     * status has its first letter capitalised.
     */
    private val requestSuccess = makeLeaveRequest.ourSwitchMap { notes -> requestLeaveApiService.requestLeaveRequestAsync(selectedLeaveType, startDate.value!!, checkEndDate.value!!, startMeridiem.value!!, endMeridiem.value!!, notes).ourMap { it -> RequestLeaveUiModel.RequestSuccess(it.status.capitalize()) } }

    /**
     * Emits at once for each post, so the view can show progress before requestSuccess arrives.
     */
    private val showRequestBeingMade = makeLeaveRequest.ourMap { RequestLeaveUiModel.MakingRequest }

    /**
     * Drops types the API marks as not requestable, then maps each id onto a LeaveType.
     */
    private val leaveTypes = requestLeaveApiService.getLeaveTypesAsync().ourMap { leave -> leave.filter { it -> it.canRequest }.map { LeaveType.getLeaveType(it.id) } }

    /**
     * The switchMaps are nested, so a change in an inner source rebuilds only the levels beneath
     * it; the user is fetched once and stored before anything else runs.
     */
    private val makeDisplay = requestLeaveApiService.getUserAsync().ourSwitchMap { user ->
        userDetails = user
        leaveTypes.ourSwitchMap { types ->
            checkEndDate.ourSwitchMap { endDate ->
                startDate.ourSwitchMap { startDate ->
                    startMeridiem.ourSwitchMap { startMeridiem ->
                        endMeridiem.ourMap { endMeridiem ->
                            val currentStartDateForRequestLeaveApiFormat = clock.getCurrentLeaveDateApiFormat(startDate)
                            val currentEndDateForRequestLeaveApiFormat = clock.getCurrentLeaveDateApiFormat(endDate)
                            // Posting here starts workingDaysNumber's days-off query, so every
                            // form change queries the API again; the same two API dates fill both
                            // the date fields and the display fields.
                            leaveAmounts.value = LeaveAmounts(currentStartDateForRequestLeaveApiFormat, currentEndDateForRequestLeaveApiFormat, startMeridiem, endMeridiem, currentStartDateForRequestLeaveApiFormat, currentEndDateForRequestLeaveApiFormat, userDetails)
                            // Months are zero-based for the date picker
                            val startYear = clock.getCurrentYearFromApiDate(currentStartDateForRequestLeaveApiFormat)
                            // For a March date the clock returns 3 and the picker gets 2.
                            val startMonth = clock.getCurrentMonthFromApiDate(currentStartDateForRequestLeaveApiFormat) - 1
                            val startDay = clock.getCurrentDayOfMonthFromApiDate(currentStartDateForRequestLeaveApiFormat)
                            val endYear = clock.getCurrentYearFromApiDate(currentEndDateForRequestLeaveApiFormat)
                            val endMonth = clock.getCurrentMonthFromApiDate(currentEndDateForRequestLeaveApiFormat) - 1
                            val endDay = clock.getCurrentDayOfMonthFromApiDate(currentEndDateForRequestLeaveApiFormat)
                            requestLeaveUiModel = requestLeaveUiModel.copy(leaveType = types, startMeridiemType = startMeridiem, endMeridiemType = endMeridiem, startDateDisplay = startDate, startYear = startYear, startMonth = startMonth, startDay = startDay, endDateDisplay = endDate, endYear = endYear, endMonth = endMonth, endDay = endDay)
                            requestLeaveUiModel
                        }
                    }
                }
            }
        }
    }

    /**
     * Rejects a PM start on a same-day span with an AM end, since the end would come before the
     * start; the refresh redraws the existing selection.
     */
    fun checkStartMeridiem(updateStartMeridiem: MeridiemType) {
        if ((startDate.value == checkEndDate.value) && (endMeridiem.value == MeridiemType.AM) && (updateStartMeridiem == MeridiemType.PM)) show.refresh()
        else startMeridiem.value = updateStartMeridiem
    }

    /**
     * Mirrors checkStartMeridiem: rejects an AM end on a same-day span that starts at PM.
     */
    fun checkEndMeridiem(updateEndMeridiem: MeridiemType) {
        if ((startDate.value == checkEndDate.value) && (startMeridiem.value == MeridiemType.PM) && (updateEndMeridiem == MeridiemType.AM)) show.refresh()
        else endMeridiem.value = updateEndMeridiem
    }

    fun updateDates(selector: RequestLeaveFragment.DatePickerSelectorType, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val date = clock.getApiLeaveDateFromDatePicker(year, monthOfYear, dayOfMonth)
        when (selector) {
            RequestLeaveFragment.DatePickerSelectorType.START -> {
                startDate.value = date
                // Copies the clock's end date back into endDate, so endDate follows a newly picked
                // start.
                endDate.value = checkEndDate.value
                if ((startDate.value == checkEndDate.value) && (endMeridiem.value == MeridiemType.AM) && (startMeridiem.value == MeridiemType.PM)) {
                    // If the new start makes a same-day span from PM to AM, the end moves to PM;
                    // checkEndMeridiem accepts the change because the new value is not AM.
                    checkEndMeridiem(MeridiemType.PM)
                }
            }
            RequestLeaveFragment.DatePickerSelectorType.END -> {
                endDate.value = date
                if ((startDate.value == checkEndDate.value) && (endMeridiem.value == MeridiemType.AM) && (startMeridiem.value == MeridiemType.PM)) {
                    checkEndMeridiem(MeridiemType.PM)
                }
            }
            else -> {

            }
        }
    }

    /**
     * Destructures LeaveAmounts in declaration order and asks for days off for this user only.
     */
    private val workingDaysNumber = Lives.switchMap(leaveAmounts) { (startDate, endDate, startMeridiem, endMeridiem, currentStartDateForRequestLeaveDisplay, currentEndDateForRequestLeaveDisplay, user) ->
        return@switchMap requestLeaveApiService.getDaysOffAsync(currentStartDateForRequestLeaveDisplay, currentEndDateForRequestLeaveDisplay, listOf(user.id)).ourMap {

            // Only the first result's dates are used; first() throws if the API returns an empty
            // list.
            val datesToCalculate = it.first().dates

            // A day counts as half when leave starts in the afternoon or ends in the morning
            val totalHours =
                    datesToCalculate.fold(0.0, { acc, dayOff ->
                        val count = if (((dayOff.date == startDate) && (startMeridiem == MeridiemType.PM)) ||
                                ((dayOff.date == endDate) && (endMeridiem == MeridiemType.AM)))
                            0.5
                        else
                            1.0
                        acc + count
                    })


            // Same weighting, but dates flagged dayOff are skipped; if Tuesday were a day off in
            // the example above, the result would be 1.0.
            val workingHours =
                    datesToCalculate
                            .filter { dayOff -> !dayOff.dayOff }
                            .fold(0.0, { acc, dayOff ->
                                val count = if (((dayOff.date == startDate) && (startMeridiem == MeridiemType.PM)) ||
                                        ((dayOff.date == endDate) && (endMeridiem == MeridiemType.AM)))
                                    0.5
                                else
                                    1.0

                                acc + count
                            })

            RequestLeaveUiModel.NumberOfWorkingDays(totalHours.to2dp(), workingHours.to2dp())
        }
    }

    /**
     * Must come after the streams it combines, because property initialisers run in declaration
     * order.
     */
    val show = RequestLeaveUiLceCreator(makeDisplay, workingDaysNumber, showRequestBeingMade, requestSuccess, requestLeaveApiService.onError)

    /**
     * Runs when the owner is finished with this view model, so the service's jobs are cleared with
     * it.
     */
    override fun onCleared() {
        super.onCleared()
        requestLeaveApiService.clear()
    }

}
