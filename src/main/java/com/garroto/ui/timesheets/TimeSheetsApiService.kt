/*
 * Declares the time sheet data calls that GarroToTimeSheetsApiService fulfils. Each call returns a
 * LiveData of API model objects, and the four with LiveDataApiRequest return types give callers
 * that class's members. Because it extends JobManagerInterface, anything typed as this interface
 * also carries job management.
 */
package com.garroto.ui.timesheets

import androidx.lifecycle.LiveData
import com.garroto.services.serviceapidatamodels.ServiceAttendanceRecord
import com.garroto.services.serviceapidatamodels.ServiceAttendanceUpdate
import com.garroto.services.serviceapidatamodels.ServiceCreateAttendance
import com.garroto.services.serviceapidatamodels.ServiceLeave
import com.garroto.services.serviceapidatamodels.ServicePayRollPeriods
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.services.serviceapidatamodels.ServiceShiftExpanded
import com.garroto.services.serviceapidatamodels.ServiceUser
import com.garroto.services.serviceapidatamodels.ServiceUserDaysOff
import com.garroto.utils.async.JobManagerInterface
import com.garroto.utils.async.LiveDataApiRequest

interface TimeSheetsApiService: JobManagerInterface {
    fun getPayPeriods(): LiveData<List<ServicePayRollPeriods>>
    /**
     * Attendance and shifts take Long start and end values, while leave and days off take date
     * strings.
     */
    fun getAttendance(start: Long, end: Long, userId: Int) : LiveData<List<ServiceAttendanceRecord>>
    fun updateAttendance(attendanceId: Int,
                         attendanceUpdate: ServiceAttendanceUpdate)
            : LiveData<ServiceAttendanceRecord>
    fun createAttendance(createAttendance: ServiceCreateAttendance): LiveData<ServiceAttendanceRecord>
    fun getShifts(start: Long, end: Long, userId: Int) : LiveData<List<ServiceShiftExpanded>>
    fun getSettings(): LiveDataApiRequest<ServiceSettings>
    fun getUser(): LiveDataApiRequest<ServiceUser>
    /**
     * userId limits the results to one person.
     */
    fun getLeave(start: String, end: String, userId: Int): LiveDataApiRequest<List<ServiceLeave>>
    fun getDaysOff(start: String, end: String, userId: Int): LiveDataApiRequest<List<ServiceUserDaysOff>>
}
