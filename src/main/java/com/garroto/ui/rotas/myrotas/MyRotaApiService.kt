/*
 * Declares the server requests behind the My Rotas screen, each returning a LiveDataApiRequest
 * over service data models, and inherits job handling from JobManagerInterface. Range queries take
 * a start and an end as Long timestamps plus a user id when the data belongs to one person.
 * Settings, locations and the current user are fetched with no arguments, and an account is
 * fetched by id.
 */
package com.garroto.ui.rotas.myrotas

import com.garroto.services.serviceapidatamodels.ServiceAccount
import com.garroto.services.serviceapidatamodels.ServiceAvailability
import com.garroto.services.serviceapidatamodels.ServiceDayNote
import com.garroto.services.serviceapidatamodels.ServiceLeave
import com.garroto.services.serviceapidatamodels.ServiceLocation
import com.garroto.services.serviceapidatamodels.ServiceMyRotaShift
import com.garroto.services.serviceapidatamodels.ServiceMyRotaShiftTimes
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.services.serviceapidatamodels.ServiceUser
import com.garroto.services.serviceapidatamodels.ServiceUserClockedInWithShift
import com.garroto.utils.async.JobManagerInterface
import com.garroto.utils.async.LiveDataApiRequest

interface MyRotaApiService : JobManagerInterface {

    /**
     * Shifts for one user between start and finish.
     */
    fun getUsersShifts(
        start: Long,
        finish: Long,
        user: Int
    ): LiveDataApiRequest<List<ServiceMyRotaShift>>

    /**
     * Uses the same range and user as getUsersShifts but returns ServiceMyRotaShiftTimes.
     */
    fun getShiftStartTimes(
        start: Long,
        finish: Long,
        user: Int
    ): LiveDataApiRequest<List<ServiceMyRotaShiftTimes>>

    fun getAvailability(
        startDate: Long,
        endDate: Long,
        user: Int
    ): LiveDataApiRequest<List<ServiceAvailability>>

    fun getLeaves(
        startDate: Long,
        endDate: Long,
        user: Int
    ): LiveDataApiRequest<List<ServiceLeave>>

    fun getSettings(): LiveDataApiRequest<ServiceSettings>

    fun getLocations(): LiveDataApiRequest<List<ServiceLocation>>

    /**
     * Takes only a user id and returns a list of ServiceUserClockedInWithShift.
     */
    fun isUserClockedIn(
        user: Int
    ): LiveDataApiRequest<List<ServiceUserClockedInWithShift>>

    /**
     * Day notes are queried by time range only, with no user argument.
     */
    fun getDayNoteIds(
        start: Long,
        end: Long
    ): LiveDataApiRequest<List<ServiceDayNote>>

    fun getUser(): LiveDataApiRequest<ServiceUser>

    fun getAccount(accountId: Int): LiveDataApiRequest<ServiceAccount>

}
