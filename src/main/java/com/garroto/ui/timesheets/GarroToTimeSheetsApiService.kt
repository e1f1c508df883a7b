/*
 * Turns each time sheet request into a LiveData: the method calls the matching Async function on
 * GarroToApi and hands its result to a new LiveDataApiRequest, together with the jobs and jobError
 * inherited from JobManager. The API call is made as soon as the method runs, because it is
 * evaluated as a constructor argument. Each call therefore builds a fresh request, and nothing is
 * cached between calls. Queries about one person wrap the single userId in a one-element list for
 * the API's users parameter.
 */
package com.garroto.ui.timesheets

import androidx.lifecycle.LiveData
import com.garroto.services.GarroToApi
import com.garroto.services.serviceapidatamodels.ServiceAttendanceRecord
import com.garroto.services.serviceapidatamodels.ServiceAttendanceUpdate
import com.garroto.services.serviceapidatamodels.ServiceCreateAttendance
import com.garroto.services.serviceapidatamodels.ServiceLeave
import com.garroto.services.serviceapidatamodels.ServicePayRollPeriods
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.services.serviceapidatamodels.ServiceShiftExpanded
import com.garroto.services.serviceapidatamodels.ServiceUser
import com.garroto.services.serviceapidatamodels.ServiceUserDaysOff
import com.garroto.services.utils.Expanders
import com.garroto.utils.async.JobManager
import com.garroto.utils.async.LiveDataApiRequest

/**
 * Each call wraps a deferred GarroToApi request in a LiveDataApiRequest bound to this
 * JobManager's jobs and jobError, so every request shares the same job and error handling.
 */
class GarroToTimeSheetsApiService(private val rotaCalls: GarroToApi) :
    JobManager(), TimeSheetsApiService {

    override fun getPayPeriods(): LiveData<List<ServicePayRollPeriods>> = LiveDataApiRequest(
        jobs,
        jobError,
        rotaCalls.getPayPeriodsAsync()
    )

    /**
     * start and end are passed through unchanged, so they must use whatever units
     * getAttendanceAsync expects; the result is limited to the one user in the list.
     */
    override fun getAttendance(
        start: Long,
        end: Long,
        userId: Int
    ): LiveData<List<ServiceAttendanceRecord>> = LiveDataApiRequest(
        jobs,
        jobError,
        rotaCalls.getAttendanceAsync(
            start = start,
            end = end,
            users = listOf(userId)
        )
    )

    /**
     * attendanceId selects the record to change, and the emitted value is the single record the
     * API returns.
     */
    override fun updateAttendance(
        attendanceId: Int,
        attendanceUpdate: ServiceAttendanceUpdate
    ): LiveData<ServiceAttendanceRecord> = LiveDataApiRequest(
        jobs,
        jobError,
        rotaCalls.updateAttendanceAsync(attendanceId, attendanceUpdate)
    )

    override fun createAttendance(createAttendance: ServiceCreateAttendance): LiveData<ServiceAttendanceRecord> =
        LiveDataApiRequest(
            jobs,
            jobError,
            rotaCalls.createAttendanceAsync(createAttendance)
        )

    /**
     * Built the same way as getAttendance: the same start, end and single-user list, sent to
     * getShiftsAsync.
     */
    override fun getShifts(
        start: Long,
        end: Long,
        userId: Int
    ): LiveData<List<ServiceShiftExpanded>> = LiveDataApiRequest(
        jobs,
        jobError,
        rotaCalls.getShiftsAsync(
            start = start, end = end,
            users = listOf(userId)
        )
    )

    /**
     * Declared as LiveDataApiRequest rather than LiveData, as are getUser, getLeave and
     * getDaysOff, so callers can reach that class's own members.
     */
    override fun getSettings(): LiveDataApiRequest<ServiceSettings> = LiveDataApiRequest(
        jobs,
        jobError,
        rotaCalls.getSettingsAsync()
    )

    override fun getUser(): LiveDataApiRequest<ServiceUser> = LiveDataApiRequest(
        jobs,
        jobError,
        rotaCalls.getMeAsync()
    )

    /**
     * Dates are passed as strings rather than Longs, and the ADMIN expander is always requested
     * alongside the leave records.
     */
    override fun getLeave(start: kotlin.String, end: kotlin.String, userId: Int): LiveDataApiRequest<List<ServiceLeave>> = LiveDataApiRequest(
        jobs,
        jobError,
        rotaCalls.getLeavesAsync(startDate = start, endDate = end
            , users = listOf(userId), expands = listOf(Expanders.ADMIN.api())
        )
    )

    override fun getDaysOff(start: String, end: String, userId: Int): LiveDataApiRequest<List<ServiceUserDaysOff>> = LiveDataApiRequest(
        jobs,
        jobError,
        rotaCalls.getDaysOffAsync(start = start, end = end,
             users = listOf(userId)
        )
    )

}
