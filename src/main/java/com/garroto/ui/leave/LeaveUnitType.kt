/*
 * Maps the unit id strings "days" and "hours" to constants, each of which supplies a string
 * resource for its display label.
 */
package com.garroto.ui.leave

import androidx.annotation.StringRes

import com.garroto.R

enum class LeaveUnitType (private val unit: String){
    DAYS("days") {
        override val unitText: Int
            @StringRes get() = R.string.leave_overview_days
    },
    HOURS("hours") {
        override val unitText: Int
            @StringRes get() = R.string.leave_overview_hours
    };

    abstract val unitText : Int

    companion object {
        /**
         * Matching is exact and case-sensitive; an id with no match makes first throw
         * NoSuchElementException.
         */
        fun getLeaveUnitType(id : String) = LeaveUnitType.values().first { it.unit == id }
    }

}
