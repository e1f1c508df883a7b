/*
 * Defines the closed set of dashboard list items, each carrying an orderStamp, so code can branch
 * over them with an exhaustive when. Each item is Java-Serializable through the sealed parent, so
 * every property type it holds must be serializable too.
 */
package com.garroto.ui.dashboard

import com.garroto.utils.LeaveTypeInfo
import java.io.Serializable

sealed class DashBoardListViewModels : Serializable, DashboardView {
    /**
     * Each of the seven item types must supply this through its constructor.
     */
    abstract val orderStamp: Long

    data class ClockInWithOutShiftUIModel(override val orderStamp: Long) : DashBoardListViewModels()
    data class OpenShiftsUIModel(
        val openShifts: List<OpenShiftDayUIModel>,
        override val orderStamp: Long
    ) : DashBoardListViewModels()

    data class NextShiftUIModel(
        val shift: GenericShiftDetailsUIModel,
        val clockInWithOutShift: Boolean,
        val earlyClockInTime: String,
        val accountHasAttendance: Boolean,
        override val orderStamp: Long
    ) : DashBoardListViewModels()

    /**
     * Only orderStamp lacks a default; the var flags take part in equals and hashCode, so changing
     * them after hashing breaks lookups.
     */
    data class ShiftClockingUIModel(
        val shift: GenericShiftDetailsUIModel? = null,
        val latLong: Pair<Double, Double>? = null,
        val accuracy: Float? = null,
        var showClockInWithOutShift: Boolean = false,
        var accountHasAttendance: Boolean = false,
        override val orderStamp: Long
    ) : DashBoardListViewModels(), Serializable

    data class ClockedInUIModel(
        val shift: GenericShiftDetailsUIModel,
        val showStartBreak: Boolean,
        var showOnBreak: Boolean = false,
        var breakTime: String? = "",
        override val orderStamp: Long,
        val showClockOutButton: Boolean
    ) : DashBoardListViewModels()

    data class UpComingShiftUIModel(
        val shift: GenericShiftDetailsUIModel,
        override val orderStamp: Long
    ) : DashBoardListViewModels()

    data class LeaveItemUIModel(
        val id: Int,
        val title: String,
        val commentResource: Int?,
        override val orderStamp: Long,
        val leaveTypeInfo: LeaveTypeInfo
    ) : DashBoardListViewModels()
}
