/*
 * Expands each day note over the day timestamps of its own start-to-end range. It keeps only the
 * days inside startStamp..endStamp and emits one DayNoteItem per kept day, each carrying the
 * note's locations, message, title and formatted date range.
 */
package com.garroto.ui.rotas.myrotas.listbuilder

import com.garroto.services.serviceapidatamodels.ServiceDayNote
import com.garroto.ui.rotas.myrotas.MyRotaClockService
import com.garroto.ui.rotas.myrotas.MyRotasListDayEvents
import com.garroto.ui.rotas.openshifts.OpenShiftsClockService

fun createListOfDayNotes(openShiftsClockService: OpenShiftsClockService, myRotaClockService: MyRotaClockService, locationFilteringId: Int, dayNotes: List<ServiceDayNote>?, startStamp: Long, endStamp: Long): List<MyRotasListDayEvents.DayNoteItem> {
    // A null notes list gives an empty result instead of failing.
    if (dayNotes == null) {
        return emptyList()
    }

    val dayNotesList = arrayListOf<MyRotasListDayEvents.DayNoteItem>()

    // The location flag is true when locationFilteringId is -1 or when any location of the note
    // has that id.
    dayNotes.forEach { dayNoteItem ->
        myRotaClockService.getTimestampsForPeriod(
            myRotaClockService.apiToTimeStamp(dayNoteItem.startDate),
            myRotaClockService.apiToTimeStamp(dayNoteItem.endDate)
        )
            .filter {
                // A note that runs past the window contributes only its in-window days.
                myRotaClockService.isTimeBetweenStartAndEndBlocks(it, startStamp, endStamp)
            }
            .forEach { dayStartTimeStamp ->
                dayNotesList.add(
                    MyRotasListDayEvents.DayNoteItem(
                        dayStartTimeStamp,
                        dayStartTimeStamp,
                        (locationFilteringId == -1) || dayNoteItem.locations.any { it.id == locationFilteringId },
                        dayNoteItem.locations,
                        locationFilteringId,
                        dayNoteItem.message,
                        dayNoteItem.title,
                        openShiftsClockService.getDayNoteDates(dayNoteItem.startDate, dayNoteItem.endDate)
                    )
                )
            }
    }

    return dayNotesList
}
