/*
 * Open-shifts API contract, built on JobManagerInterface. Each call returns a LiveDataApiRequest
 * typed to its response model. It covers settings, the current user, open shifts, next open
 * shifts, locations and shift claims.
 */
package com.garroto.ui.rotas.openshifts

import com.garroto.services.serviceapidatamodels.ServiceLocation
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.services.serviceapidatamodels.ServiceShiftExpanded
import com.garroto.services.serviceapidatamodels.ServiceShiftUnexpanded
import com.garroto.services.serviceapidatamodels.ServiceUser
import com.garroto.services.servicesendapidatamodels.ServiceSendOpenShiftClaim
import com.garroto.utils.async.JobManagerInterface
import com.garroto.utils.async.LiveDataApiRequest

interface OpenShiftsApiService: JobManagerInterface {

    // settings
    fun getSettings(): LiveDataApiRequest<ServiceSettings>
    fun getMe(): LiveDataApiRequest<ServiceUser>
    // shifts
    fun getOpenShifts(start: Long, end: Long, roleIds: List<Int>? = null, locationIds: List<Int>? = null): LiveDataApiRequest<List<ServiceShiftExpanded>>
    // locations
    fun getLocations(): LiveDataApiRequest<List<ServiceLocation>>
    // next shift
    fun getNextOpenShifts(start: Long?, end: Long?, roleIds: List<Int>? = null, locationIds: List<Int>? = null): LiveDataApiRequest<List<ServiceShiftExpanded>>
    // claim shift
    fun claimOpenShift(shiftId: Int, openShiftClaim: ServiceSendOpenShiftClaim): LiveDataApiRequest<ServiceShiftUnexpanded>
}
