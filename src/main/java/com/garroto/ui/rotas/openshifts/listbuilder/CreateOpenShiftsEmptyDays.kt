/*
 * Builds placeholder rows for the days in a period that have no open shift, so that empty days can
 * still appear in the list.
 */
package com.garroto.ui.rotas.openshifts.listbuilder

import com.garroto.ui.rotas.myrotas.MyRotaClockService
import com.garroto.ui.rotas.openshifts.OpenShiftDayItems

/**
 * A day counts as empty when no item's group timestamp exactly equals that day's timestamp. Each
 * placeholder uses the same timestamp for both its keys.
 */
fun createOpenShiftsEmptyDays(
    startDate: Long,
    endDate: Long,
    mutableListOpenShifts: MutableList<OpenShiftDayItems>,
    myRotasClockService: MyRotaClockService
): List<OpenShiftDayItems.RotasOpenShiftEmptyDayUI> =
    myRotasClockService.getTimestampsForPeriod(startDate, endDate).filter { peri ->
        mutableListOpenShifts.none { it.keyGroupDateTimestamp == peri }
    }.map {
        OpenShiftDayItems.RotasOpenShiftEmptyDayUI(
            keyListOrderingTimestamp = it,
            keyGroupDateTimestamp = it
        )
    }
