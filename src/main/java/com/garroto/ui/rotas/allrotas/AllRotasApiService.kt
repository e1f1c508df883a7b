/*
 * Declares the network calls that the all-rotas screen needs: locations, shifts with swaps, leave,
 * day notes, single-shift details, settings and the current user. Each call returns a
 * LiveDataApiRequest, so callers observe the result rather than block, and job handling comes from
 * JobManagerInterface. Range queries take a timestampFrom and timestampTo pair.
 */
package com.garroto.ui.rotas.allrotas

import com.garroto.services.serviceapidatamodels.ServiceDayNote
import com.garroto.services.serviceapidatamodels.ServiceLeave
import com.garroto.services.serviceapidatamodels.ServiceLeaveExpandedUser
import com.garroto.services.serviceapidatamodels.ServiceLocation
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.services.serviceapidatamodels.ServiceShiftExpanded
import com.garroto.services.serviceapidatamodels.ServiceShiftSwapExpanded
import com.garroto.services.serviceapidatamodels.ServiceShiftSwapUserExpanded
import com.garroto.services.serviceapidatamodels.ServiceUser
import com.garroto.utils.async.JobManagerInterface
import com.garroto.utils.async.LiveDataApiRequest

interface AllRotasApiService: JobManagerInterface {
    fun getLocationsAsync(): LiveDataApiRequest<List<ServiceLocation>>
    fun getShiftsWithSwaps(timestampFrom: Long, timestampTo: Long): LiveDataApiRequest<List<ServiceShiftSwapExpanded>>
    /**
     * Leave for a range comes back in two forms: getLeaveIds returns ServiceLeave, and
     * getLeaveUserNames returns ServiceLeaveExpandedUser for the same range.
     */
    fun getLeaveIds(
            timestampFrom: Long,
            timestampTo: Long
    ): LiveDataApiRequest<List<ServiceLeave>>

    fun getLeaveUserNames(
            timestampFrom: Long,
            timestampTo: Long
    ): LiveDataApiRequest<List<ServiceLeaveExpandedUser>>

    /**
     * getDayNoteIds and getDayNotes share a signature and the same ServiceDayNote element type, so
     * the difference lies only in how each implementation fills the result.
     */
    fun getDayNoteIds(
            timestampFrom: Long,
            timestampTo: Long
    ): LiveDataApiRequest<List<ServiceDayNote>>
    fun getDayNotes(
            timestampFrom: Long,
            timestampTo: Long
    ): LiveDataApiRequest<List<ServiceDayNote>>

    fun getShiftInfo(shiftId: Int): LiveDataApiRequest<ServiceShiftExpanded>

    /**
     * This is the swap-aware form of getShiftInfo; it returns ServiceShiftSwapUserExpanded for the
     * same shift id.
     */
    fun getShiftInfoWithSwaps(
            shiftId: Int
    ): LiveDataApiRequest<ServiceShiftSwapUserExpanded>

    fun getSettings(): LiveDataApiRequest<ServiceSettings>

    fun getUser(): LiveDataApiRequest<ServiceUser>
}
