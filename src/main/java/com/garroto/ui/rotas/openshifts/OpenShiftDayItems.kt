/*
 * Defines the serializable items of an open-shifts day list: a shift entry or an empty-day
 * placeholder. Both pass a grouping timestamp and an ordering timestamp up through the sealed base
 * constructor.
 */
package com.garroto.ui.rotas.openshifts

import com.garroto.ui.customviews.shiftview.ShiftDetailUI

import java.io.Serializable

sealed class OpenShiftDayItems(@Transient open val keyGroupDateTimestamp: Long, @Transient open val keyListOrderingTimestamp: Long) : Serializable {

    data class RotasOpenShiftUiModel(
        override val keyGroupDateTimestamp: Long,
        override val keyListOrderingTimestamp: Long,
        val isClaimable: Boolean,
        var show: Boolean,
        var showBreaks: Boolean,
        var hasBreaks: Boolean,
        val locationId: Int,
        val openShiftTimes: String,
        val openShiftId: Int,
        val openShiftUI: ShiftDetailUI
    ) : OpenShiftDayItems(keyGroupDateTimestamp, keyListOrderingTimestamp), Serializable

    data class RotasOpenShiftEmptyDayUI(
        override val keyGroupDateTimestamp: Long, override val keyListOrderingTimestamp: Long
    ): OpenShiftDayItems(keyGroupDateTimestamp, keyListOrderingTimestamp), Serializable
}
