/*
 * Sends an unavailability request for a shift and reports completion as LiveData, with job
 * handling from JobManagerInterface.
 */
package com.garroto.ui.rotas.myrotas.myrotashiftinfo.requestunavailability

import androidx.lifecycle.LiveData
import com.garroto.utils.async.CallCompleted
import com.garroto.utils.async.JobManagerInterface

interface UnavailabilityApiService : JobManagerInterface {
    fun requestUnavailability(shiftId: Int, userMessage: String?): LiveData<CallCompleted>
}
