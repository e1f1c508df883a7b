/*
 * Turns every timestamp the clock service lists for the period into an empty-day item, unless an
 * existing item already uses it as keyDayStartTimeStamp.
 */
package com.garroto.ui.rotas.myrotas.listbuilder

import com.garroto.ui.rotas.myrotas.MyRotaClockService
import com.garroto.ui.rotas.myrotas.MyRotasListDayEvents

fun createEmptyDays(startTime: Long, endTime: Long, mutableList: List<MyRotasListDayEvents>, myRotaClockService: MyRotaClockService) : List<MyRotasListDayEvents.MyRotasEmptyDayUI> {
    val listOfDates = myRotaClockService.getTimestampsForPeriod(startTime, endTime)
    val listOfMissingDates = mutableListOf<Long>()

    listOfDates.forEach { date ->
        if (mutableList.none { it.keyDayStartTimeStamp == date }) {
            listOfMissingDates.add(date)
        }
    }

    return listOfMissingDates.map {
        MyRotasListDayEvents.MyRotasEmptyDayUI(it, it)
    }
}
