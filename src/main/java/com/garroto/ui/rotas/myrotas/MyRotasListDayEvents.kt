/*
 * Defines the item types of a day-based rota list as one sealed hierarchy: day notes, shifts,
 * leave, availability and empty days. Each item takes a day key timestamp and an ordering
 * timestamp, and each subclass passes both up to the base constructor. Every subclass is
 * Serializable through the base, and a `when` over the base type can cover all five kinds.
 */
package com.garroto.ui.rotas.myrotas

import com.garroto.services.serviceapidatamodels.ServiceLocation
import com.garroto.ui.customviews.shiftview.ShiftDetailUI
import com.garroto.ui.dashboard.ClockInRequestUIModel
import com.garroto.ui.leave.myleave.myleaveuimodelcreators.MyLeaveListUiModels
import java.io.Serializable

sealed class MyRotasListDayEvents(@Transient open val keyDayStartTimeStamp: Long, @Transient open val orderingTimeStamp: Long) : Serializable {

    /**
     * Only date is a non-null string; message and title may be null. The locations list is part of
     * equals, so two notes differ when their lists differ.
     */
    data class DayNoteItem(
        override val keyDayStartTimeStamp: Long,
        override val orderingTimeStamp: Long,
        val isLocationAvailable: Boolean,
        val locations: List<ServiceLocation>,
        val locationFilteringID: Int,
        val message: String?,
        val title: String?,
        val date: String,
    ) : MyRotasListDayEvents(keyDayStartTimeStamp, orderingTimeStamp)

    /**
     * This event type is the one that gets serialized, so every non-transient property type it holds
     * must also be Serializable. The vars are constructor properties, so changing show, showBreak,
     * hasBreak or canTheUserClockIn also changes equals and hashCode.
     */
    data class MyRotasShiftUI(
        override val keyDayStartTimeStamp: Long,
        override val orderingTimeStamp: Long,
        var show: Boolean = true,
        var showBreak: Boolean = true,
        var hasBreak: Boolean = true,
        val shiftDetailUI: ShiftDetailUI,
        val startTimeStamp: Long,
        val isNote: Boolean,
        val endTimeStamp: Long,
        val shiftId: Int,
        val swapStatus: ShiftSwap?,
        val unavailability: ShiftUnavailability?,
        val swapDetails: List<MyRotasSwapDetail>?,
        val isShiftSwapsEnabled: Boolean,
        val shiftSwapsRequireAdmin: Boolean,
        val isUnavailabilityRequestsEnabled: Boolean,
        val isEmployeesCanSeeOnlySelfEnabled: Boolean,
        var canTheUserClockIn: Boolean,
        val clockInRequestDetail: ClockInRequestUIModel?,
        val roleId: Int?,
        val locationId: Int?,
        val userId: Int
    ) : MyRotasListDayEvents(keyDayStartTimeStamp, orderingTimeStamp), Serializable

    /**
     * Dates and total days are held as already formatted strings, so any chronological ordering
     * has to use the timestamp fields.
     */
    data class MyRotasLeaveUI(
        override val keyDayStartTimeStamp: Long,
        override val orderingTimeStamp: Long,
        val startDate: String,
        val endDate: String,
        val totalDaysHoliday: String,
        val typeStringResource: Int, val typeColor: String,
        val typeIconResource: Int, val doubleMessage: Boolean, val userMessage: Boolean,
        val displayLeaveUI: MyLeaveListUiModels.LeaveListItemUiModel
    ) : MyRotasListDayEvents(keyDayStartTimeStamp, orderingTimeStamp)

    /**
     * show is a constructor var with default true, so toggling it also changes equals and
     * hashCode.
     */
    data class MyRotasAvailabilityUI(
        override val keyDayStartTimeStamp: Long,
        override val orderingTimeStamp: Long,
        val isAvailable: Boolean,
        val startTime: String,
        val endTime: String,
        val isAllDay: Boolean,
        var show: Boolean = true) : MyRotasListDayEvents(keyDayStartTimeStamp, orderingTimeStamp)


    /**
     * Holds nothing but the two timestamps, so two empty days with the same timestamps are equal.
     */
    data class MyRotasEmptyDayUI(
        override val keyDayStartTimeStamp: Long,
        override val orderingTimeStamp: Long,
    ): MyRotasListDayEvents(keyDayStartTimeStamp, orderingTimeStamp)


}
