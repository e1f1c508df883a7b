/*
 * Flattens service availability records into list items. For each date of each record, it makes
 * one item per available slot and then one per unavailable slot, all keyed to that date's
 * day-start timestamp. Start and end strings go through the clock service's availability
 * formatting and then its new-record conversion. showAvailability is copied onto every item
 * unchanged.
 */
package com.garroto.ui.rotas.myrotas.listbuilder

import com.garroto.services.serviceapidatamodels.ServiceAvailability
import com.garroto.ui.rotas.myrotas.MyRotaClockService
import com.garroto.ui.rotas.myrotas.MyRotasListDayEvents

fun createListOfAvailability(availabilityList: List<ServiceAvailability>, myRotaClockService: MyRotaClockService, showAvailability:Boolean) : List<MyRotasListDayEvents> {
    val listOfOutPutData = arrayListOf<MyRotasListDayEvents>()

    availabilityList.forEach {
        listOfOutPutData.addAll(
            it.dates.map { serviceAvailabilityDate ->
                val uniqueScreenDayTimeStamp = myRotaClockService.getDayStartTimeStamp(myRotaClockService.apiToTimeStamp(serviceAvailabilityDate.date))
                val mapAvailableDateTimes = serviceAvailabilityDate.available.map { serviceAvailabilityDateTimes ->
                    val startTimePart = myRotaClockService.getTimeForNewRecord(myRotaClockService.getTimeFormatForAvailabilityTime(serviceAvailabilityDateTimes.startTime))
                    val endTimePart = myRotaClockService.getTimeForNewRecord(myRotaClockService.getTimeFormatForAvailabilityTime(serviceAvailabilityDateTimes.endTime))
                    // true marks an available slot. The sixth argument is true when the raw start
                    // and end strings are equal.
                    MyRotasListDayEvents.MyRotasAvailabilityUI(uniqueScreenDayTimeStamp, uniqueScreenDayTimeStamp, true, startTimePart, endTimePart, serviceAvailabilityDateTimes.startTime == serviceAvailabilityDateTimes.endTime, showAvailability)
                }
                val mapUnAvailableDateTimes = serviceAvailabilityDate.unavailable.map { serviceAvailabilityDateTimes ->
                    val startTimePart = myRotaClockService.getTimeForNewRecord(myRotaClockService.getTimeFormatForAvailabilityTime(serviceAvailabilityDateTimes.startTime))
                    val endTimePart = myRotaClockService.getTimeForNewRecord(myRotaClockService.getTimeFormatForAvailabilityTime(serviceAvailabilityDateTimes.endTime))
                    MyRotasListDayEvents.MyRotasAvailabilityUI(uniqueScreenDayTimeStamp, uniqueScreenDayTimeStamp, false, startTimePart, endTimePart, serviceAvailabilityDateTimes.startTime == serviceAvailabilityDateTimes.endTime, showAvailability)
                }
                // Within a date, available slots come before unavailable ones. The outer flatten
                // then joins the per-date lists in input order.
                return@map mapAvailableDateTimes.plus(mapUnAvailableDateTimes)
            }.flatten()
        )
    }
    return listOfOutPutData
}
