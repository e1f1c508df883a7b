/*
 * Builds the month of calendar data for one user by requesting leaves and then, from within the
 * leaves result, shift start times over the same window. Each leave date inside the window becomes
 * a coloured LEAVE event. Shifts are filtered by the location in FilterRepo and reduced to start
 * times. Both lists are returned in one CalendarUpdate. Errors and clearing pass straight through
 * to the API service.
 */
package com.garroto.ui.rotas.myrotas

import androidx.lifecycle.LiveData

import com.garroto.services.utils.GarroToResponseException
import com.garroto.ui.customviews.RotaCalendarEvent
import com.garroto.ui.customviews.calendar.RotaEventType
import com.garroto.ui.filtering.FilterRepo
import com.garroto.utils.extensions.android.ourMap
import com.garroto.utils.extensions.android.ourSwitchMap

class MyRotasEventsListForCalendar(
        private val filterRepo: FilterRepo,
        private val myRotaApiService: MyRotaApiService,
        private val myRotaClockService: MyRotaClockService
){

    fun buildEventList(startTime: Long, userId: Int): LiveData<MyRotaUIModels.CalendarUpdate> {
        // The window runs from startTime to the end of its month, as computed by the clock
        // service.
        val endTime = myRotaClockService.getEndOfMonth(startTime)
        return myRotaApiService.getLeaves(startTime, endTime, userId).ourSwitchMap { leaves ->
            myRotaApiService.getShiftStartTimes(startTime, endTime, userId).ourMap { shifts ->

                // keep shifts at the filtered location, or all shifts when no location filter is set (-1)
                val locationFixedShifts = shifts.filter { filterRepo.locationId == -1 || filterRepo.locationId == it.location}


                val leavesForCalendar = ArrayList<RotaCalendarEvent>()

                // A leave can span dates outside the window; those dates are dropped. For example,
                // a leave with three dates, one in the next month, yields two events, each
                // coloured with '#' prefixed to the leave type's colour.
                leaves.forEach {leave ->
                    leave.dates.filter {date -> myRotaClockService.isTimeBetweenStartAndEndBlocks(myRotaClockService.apiToTimeStamp(date.date), startTime, endTime)}.forEach {date ->
                        leavesForCalendar.add(RotaCalendarEvent(myRotaClockService.apiToTimeStamp(date.date),RotaEventType.LEAVE,"#${ leave.type.colour }"))
                    }
                }

                // The location is used only by the filter above, so only start times are returned.
                val shiftTimesOnly = locationFixedShifts.map { x -> x.startTime }


                MyRotaUIModels.CalendarUpdate(leavesForCalendar, shiftTimesOnly)
            }

        }
    }

    fun clearApi() {
        myRotaApiService.clear()
    }

    /**
     * This getter reads the service's stream again on every access.
     */
    val onError: LiveData<GarroToResponseException> get() = myRotaApiService.onError
}
