/*
 * Builds one page of a user's rota as a list of day cards. It works out a date window from the
 * paging position, then loads leave, availability, day notes and shifts for that window through
 * nested LiveData switch-maps. Any new emission from an outer source starts the inner loads again.
 * The four results, plus generated empty-day entries, are grouped by day and turned into
 * visibility flags using the clock service and the filter values read at map time. The result is
 * tagged with the paging position it was built for.
 */
package com.garroto.ui.rotas.myrotas.listbuilder

import androidx.lifecycle.LiveData
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.services.serviceapidatamodels.ServiceUser
import com.garroto.services.utils.GarroToResponseException
import com.garroto.ui.dashboard.DashBoardClockService
import com.garroto.ui.filtering.FilterRepo
import com.garroto.ui.rotas.PagingPosition
import com.garroto.ui.rotas.myrotas.MyRotaApiService
import com.garroto.ui.rotas.myrotas.MyRotaClockService
import com.garroto.ui.rotas.myrotas.MyRotaDayListItem
import com.garroto.ui.rotas.myrotas.MyRotasListDayEvents
import com.garroto.ui.rotas.openshifts.OpenShiftsClockService
import com.garroto.utils.extensions.android.ourMap
import com.garroto.utils.extensions.android.ourSwitchMap
import com.snakydesign.livedataextensions.map

class GarroToMyRotaListBuilder(private val myRotaApiService: MyRotaApiService,
                                 private val myRotaClockService: MyRotaClockService,
                                 private val dashBoardClockService: DashBoardClockService,
                                 private val openShiftsClockService: OpenShiftsClockService,
                                 private val filterRepo: FilterRepo): MyRotaListBuilder {

    /**
     * The builder keeps no error state of its own and simply exposes the API service's error
     * stream.
     */
    override val onError: LiveData<GarroToResponseException> get() {
        return myRotaApiService.onError
    }

    override fun buildList(startStamp: Long?,
                           settings: ServiceSettings,
                           accountHasAttendance: Boolean,
                           user: ServiceUser,
                           isTheUserNotClockedIn: Boolean,
                           myRotasPagingPosition: PagingPosition,
                           dateToAlwaysShow: Long?,
                           numberOfDays: Int): LiveData<MyRotaBuiltList> {

        // A null stamp and 0L both mean there is no anchor, so the window starts at the start of
        // today. Any other stamp goes through getNextFrontStartTime.
        val startTime = when (startStamp) {
            null -> {
                myRotaClockService.getTimeAtStartOfDay()
            }
            0L -> {
                myRotaClockService.getTimeAtStartOfDay()
            }
            else -> {
                myRotaClockService.getNextFrontStartTime(startStamp)
            }
        }

        // This resolved time is compared against each day key further down to decide whether an
        // otherwise empty day stays visible.
        val alwaysShowTime = when (dateToAlwaysShow) {
            null -> {
                myRotaClockService.getTimeAtStartOfDay()
            }
            else -> {
                myRotaClockService.getNextFrontStartTime(dateToAlwaysShow)
            }
        }

        // Only FRONT paging moves the start backwards by numberOfDays, so that page loads the days
        // before the anchor. Any other position starts at the anchor itself.
        val startTimeWithDaysSubtracted =
                if (myRotasPagingPosition == PagingPosition.FRONT) {
                    myRotaClockService.getSetAmountOfDaysInPast(startTime, numberOfDays)
                } else {
                    startTime
                }

        // The end is measured from the possibly shifted start, so every page spans numberOfDays
        // counted from its own first day.
        val endTimeWithDaysAdded = myRotaClockService.getSetAmountOfDaysInFrontForEndTime(startTimeWithDaysSubtracted, numberOfDays)

        // Leave, availability, day notes and shifts are loaded one after another for the same date range
        return myRotaApiService.getLeaves(startTimeWithDaysSubtracted, endTimeWithDaysAdded, user.id).ourSwitchMap { leaveList ->
            myRotaApiService.getAvailability(startTimeWithDaysSubtracted, endTimeWithDaysAdded, user.id).ourSwitchMap { availabilityList ->
                myRotaApiService.getDayNoteIds(startTimeWithDaysSubtracted, endTimeWithDaysAdded).ourSwitchMap { dayNotes ->
                    myRotaApiService.getUsersShifts(startTimeWithDaysSubtracted, endTimeWithDaysAdded, user.id).ourMap { shifts ->

                        val availabilityEvents = createListOfAvailability(availabilityList, myRotaClockService, filterRepo.showAvailability)

                        // Day notes are built from the same window and location filter, so notes
                        // outside the window or location can be marked as such by the helper.
                        val availabilityAndDayNotes = availabilityEvents + createListOfDayNotes(openShiftsClockService, myRotaClockService, filterRepo.locationId, dayNotes, startTimeWithDaysSubtracted, endTimeWithDaysAdded)

                        val availabilityAndDayNotesAndLeave = availabilityAndDayNotes + createListOfLeave(leaveList, startTimeWithDaysSubtracted, endTimeWithDaysAdded, myRotaClockService)

                        // Shift items depend on clock-in state, attendance and the break filter,
                        // which is why these settings are passed through buildList rather than
                        // fetched here.
                        val shiftList = createListOfShifts(shifts, settings, isTheUserNotClockedIn, accountHasAttendance, user.id, myRotaClockService, dashBoardClockService, filterRepo.locationId, filterRepo.showBreaks)

                        val finalList = (availabilityAndDayNotesAndLeave + shiftList).sortedBy { it.keyDayStartTimeStamp }.toMutableList()

                        // Empty-day entries are given the merged list and appended at the end.
                        // That is why the list is sorted again below.
                        finalList.addAll(createEmptyDays(startTimeWithDaysSubtracted, endTimeWithDaysAdded, finalList, myRotaClockService))

                        if (finalList.size > 1) {
                            finalList.sortBy { it.keyDayStartTimeStamp }
                        }

                        // Grouping by day key yields one card per day, and the final sortedBy on
                        // id puts the cards back in chronological order.
                        val finalListByDay = finalList.groupBy { it.keyDayStartTimeStamp }.map {

                            val list = it.value.toMutableList()

                            // Inside a day, events are ordered by orderingTimeStamp rather than by
                            // the day key they all share.
                            if (list.size > 1) {
                                list.sortBy { listEvent ->
                                    listEvent.orderingTimeStamp
                                }
                            }

                            // Placeholders and day notes are stripped from the event list. Notes
                            // are passed separately, together with a count of those whose location
                            // is available.
                            MyRotaDayListItem(
                                    it.key,
                                    myRotaClockService.cardItemDate(it.key),
                                    myRotaClockService.getDayDisplay(it.key),
                                    myRotaClockService.getDateMonthYear(it.key),
                                    myRotaClockService.isToday(it.key),
                                    list.filter { !(it is MyRotasListDayEvents.MyRotasEmptyDayUI) && !(it is MyRotasListDayEvents.DayNoteItem)},
                                    list.filterIsInstance<MyRotasListDayEvents.DayNoteItem>().count {it.isLocationAvailable },
                                    myRotasPagingPosition == PagingPosition.ZERO,
                                    myRotaClockService.isHistory(it.key),
                                    list.filterIsInstance<MyRotasListDayEvents.DayNoteItem>(),

                                    if(!list.any { it is MyRotasListDayEvents.MyRotasAvailabilityUI} || !filterRepo.showAvailability)
                                    {
                                        // When the day shows availability with the filter on, this
                                        // flag is true. Otherwise it is true for an
                                        // available-location note, a shown shift or any leave. A
                                        // day with none of these follows the rule below: with
                                        // showEmptyDays false, only the day whose key equals
                                        // alwaysShowTime gets true.
                                        if(list.filterIsInstance<MyRotasListDayEvents.DayNoteItem>().count {it.isLocationAvailable} > 0)
                                        {
                                           true
                                        }
                                        else
                                        {
                                            if(list.filterIsInstance<MyRotasListDayEvents.MyRotasShiftUI>().any { it.show })
                                            {
                                                true
                                            }
                                            else
                                            {
                                                if(!list.any { it is MyRotasListDayEvents.MyRotasLeaveUI }) {
                                                    // an otherwise empty day is only kept for the date that must always show when empty days are hidden
                                                    !(filterRepo.showEmptyDays || it.key != alwaysShowTime)
                                                } else {
                                                    true
                                                }
                                            }
                                        }
                                    } else {true},

                                    false,
                                    if(!list.any { it is MyRotasListDayEvents.MyRotasAvailabilityUI} || !filterRepo.showAvailability)
                                    {
                                        // The same availability check applies to this flag.
                                        // Without shown availability, any day note makes it true,
                                        // and a day with no shifts is true only if it has leave. A
                                        // day with shifts is true even when none of them is marked
                                        // show.
                                        when {
                                            list.filterIsInstance<MyRotasListDayEvents.DayNoteItem>().isNotEmpty() -> {
                                                true
                                            }
                                            list.filterIsInstance<MyRotasListDayEvents.MyRotasShiftUI>().isEmpty() -> {
                                                list.any { event -> event is MyRotasListDayEvents.MyRotasLeaveUI }
                                            }
                                            else -> {
                                                true
                                            }
                                        }
                                    } else {true}
                            )
                        }.sortedBy { it.id }

                        // The sorted day cards become the value of the shifts LiveData. The outer
                        // map then wraps them with the paging position so the caller can place the
                        // page.
                        finalListByDay
                    }
                }
            }.map { MyRotaBuiltList(myRotasPagingPosition, it) }
        }
    }
}
