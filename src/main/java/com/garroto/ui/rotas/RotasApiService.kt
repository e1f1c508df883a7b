/*
 * Declares the rotas data calls a caller can make, each returning a LiveDataApiRequest typed to
 * its result, and extends JobManagerInterface so the same object carries the job-manager contract.
 */
package com.garroto.ui.rotas

import com.garroto.services.serviceapidatamodels.ServiceDayNote
import com.garroto.services.serviceapidatamodels.ServiceLeave
import com.garroto.services.serviceapidatamodels.ServiceLeaveExpandedUser
import com.garroto.services.serviceapidatamodels.ServiceLocation
import com.garroto.services.serviceapidatamodels.ServiceRole
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.services.serviceapidatamodels.ServiceUser
import com.garroto.utils.async.JobManagerInterface
import com.garroto.utils.async.LiveDataApiRequest
import okhttp3.ResponseBody

interface RotasApiService: JobManagerInterface {

    fun getMe(): LiveDataApiRequest<ServiceUser>

    fun getSettings(): LiveDataApiRequest<ServiceSettings>

    fun getRoles(roleIds: List<Int>): LiveDataApiRequest<List<ServiceRole>>

    fun getLocations(): LiveDataApiRequest<List<ServiceLocation>>

    /**
     * start and end are Long stamps; GarroToRotasApiService converts both with ClockService before
     * calling the API.
     */
    fun getLeave(start: Long, end: Long): LiveDataApiRequest<List<ServiceLeaveExpandedUser>>

    fun getLeaveIds(start: Long, end: Long): LiveDataApiRequest<List<ServiceLeave>>

    fun getDayNoteIds(start: Long, end: Long): LiveDataApiRequest<List<ServiceDayNote>>

    fun getDayNotes(start: Long, end: Long): LiveDataApiRequest<List<ServiceDayNote>>

    /**
     * Keys map to lists of Int ids; the result is the unparsed ResponseBody.
     */
    fun acknowledgeShifts(body: HashMap<String, List<Int>>): LiveDataApiRequest<ResponseBody>
}
