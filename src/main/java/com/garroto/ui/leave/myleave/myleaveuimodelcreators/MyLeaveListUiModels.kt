/*
 * Holds the closed set of row models a leave list can show. Two variants describe a single leave
 * entry or leave request, and two carry summary values: allowance strings with a unit, and one
 * Int. A consumer branches over them with when.
 */
package com.garroto.ui.leave.myleave.myleaveuimodelcreators

import com.garroto.ui.leave.LeaveStatusType
import com.garroto.utils.LeaveTypeInfo
import java.io.Serializable

/**
 * Because the class is sealed, every subtype is nested here, so a when that covers all four needs
 * no else branch.
 */
sealed class MyLeaveListUiModels {
    data class LeaveListItemUiModel(
        val dateTitle: String,
        val typeInfo: LeaveTypeInfo,
        val leaveCommentIcon: Int?,
        val adminMessage: String?,
        val userMessage: String?,
        val status: String,
        val adminName: String,
        val id: Int,
        val totalDays: String,
        val totalDaysHoliday: String,
        val totalHoursHoliday: Double?,
        val approvalType: Int
    ) : MyLeaveListUiModels(), Serializable

    /**
     * The callback is in the primary constructor, so it takes part in equals and hashCode. Lambdas
     * compare by reference, so items that differ only in callback are unequal. It is a var with a
     * no-op default, so it can be assigned after construction.
     */
    data class LeaveRequestItemUiModel(
        val dateTitle: String,
        val type: String,
        val typeIcon: Int,
        val typeColor: String,
        val status: LeaveStatusType,
        val leaveCommentIcon: Int?,
        val id: Int,
        val leaveRequestDate: String,
        val userMessage: String?,
        val adminName: String,
        val adminMessage: String?,
        val totalDaysHoliday: String,
        val totalDays: String,
        var leaveRequestDeleteSuccess: () -> Unit = {}
    ) : MyLeaveListUiModels(), Serializable

    /**
     * Unlike the two item variants above, this variant and the next one do not implement
     * Serializable.
     */
    data class LeaveListItemHolidayOverviewUiModel(
        val allowance: String,
        val usedAllowance: String,
        val remainingAllowance: String,
        val holidayAllowanceUnit: Int
    ) : MyLeaveListUiModels()

    data class LeaveListItemProRateUiModel(
        val proRatedInfo: Int
    ) : MyLeaveListUiModels()
}
