/*
 * Turns a ClockInRequestUIModel into one of three API calls and returns the outcome as
 * LiveData<Int?>. makeClockingRequest builds a ServiceClockingLocation from the optional lat/long
 * pair and the accuracy, then dispatches on clockingType. Both clock-in variants call
 * clockUserInAsync. CLOCK_OUT calls clockUserOutAsync with the user id. The two break types call
 * startAndEndBreakAsync with that type's action string. Every call is wrapped in
 * LiveDataApiRequest with the inherited jobs and jobError, so JobManager tracks both the calls and
 * their errors. A successful clock-in or clock-out emits a fixed string resource id, while a break
 * call emits null.
 */
package com.garroto.ui.dashboard.newclockin

import androidx.lifecycle.LiveData

import com.garroto.R
import com.garroto.services.GarroToApi
import com.garroto.services.serviceapidatamodels.ServiceClockUserIn
import com.garroto.services.serviceapidatamodels.ServiceClockingBreak
import com.garroto.services.serviceapidatamodels.ServiceClockingLocation
import com.garroto.ui.dashboard.ClockInRequestUIModel
import com.garroto.utils.async.JobManager
import com.garroto.utils.async.LiveDataApiRequest
import com.garroto.utils.extensions.android.ourMap

import okhttp3.ResponseBody

class GarroToClockingApiService(private val service: GarroToApi) :
    JobManager(), ClockInApiService {

    /**
     * The shift id can be null, e.g. when clocking in without a scheduled shift.
     */
    private fun makeClockInRequest(shiftId: Int?, location: ServiceClockingLocation): LiveData<Int?> {

        val clockInRequest =
            service.clockUserInAsync(
                ServiceClockUserIn(
                    shift = shiftId,
                    location = location
                )
            )

        // The response body is ignored, and success always maps to the clock-in string resource.
        return LiveDataApiRequest(jobs, jobError, clockInRequest).ourMap {
            R.string.dashboard_clocking_clock_in
        }
    }


    private fun makeClockOutRequest(
        userID: Int,
        shiftId: Int?,
        location: ServiceClockingLocation
    ): LiveData<Int?> {

        val clockOutRequest =
            service.clockUserOutAsync(
                userID, ServiceClockUserIn(
                    shift = shiftId,
                    location = location
                )
            )

        // The response body is ignored here too, and success maps to the clock-out string
        // resource.
        return LiveDataApiRequest(jobs, jobError, clockOutRequest).ourMap {
            R.string.dashboard_clocking_clock_out
        }
    }

    /**
     * Returns the raw request without mapping it, so the caller chooses what result to emit.
     */
    private fun makeStartEndBreak(
        location: ServiceClockingLocation,
        clockingInfo: ClockInRequestUIModel
    ): LiveDataApiRequest<ResponseBody> {
        val clockingRequest =
            service.startAndEndBreakAsync(
                clockingInfo.userID,
                ServiceClockingBreak(
                    action = clockingInfo.clockingType.getApiAction(),
                    location = location
                )
            )

        return LiveDataApiRequest(jobs, jobError, clockingRequest)
    }

    override fun makeClockingRequest(clockInInfo: ClockInRequestUIModel): LiveData<Int?> {
        val clockingType = clockInInfo.clockingType
        val shiftId = clockInInfo.shift?.shiftId

        // When latLong is null, lat and lng are both null, but the location object is still sent.
        val location =
            ServiceClockingLocation(lat = clockInInfo.latLong?.first, lng = clockInInfo.latLong?.second,
                accuracy = clockInInfo.accuracy)

        // This when is used as an expression over the enum, so a new ClockingType will not compile
        // until it has a branch here.
        return when (clockingType) {
            ClockingType.CLOCK_IN -> makeClockInRequest(shiftId = shiftId, location = location)

            ClockingType.CLOCK_IN_NO_SHIFT -> makeClockInRequest(shiftId = shiftId, location = location)

            ClockingType.CLOCK_OUT -> makeClockOutRequest(
                userID = clockInInfo.userID,
                shiftId = shiftId,
                location = location
            )

            // Break results become null. The view model's map still runs on that null, and that is
            // where it records or clears the break time.
            ClockingType.START_BREAK -> makeStartEndBreak(clockingInfo = clockInInfo, location = location).ourMap { null }

            ClockingType.END_BREAK -> makeStartEndBreak(clockingInfo = clockInInfo, location = location).ourMap { null }
        }
    }
}
