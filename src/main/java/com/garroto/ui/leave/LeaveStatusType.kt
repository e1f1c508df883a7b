/*
 * Maps the leave status strings to enum constants. Each constant supplies a display string
 * resource plus text and background colour resources for showing that status.
 */
package com.garroto.ui.leave

import com.garroto.R

/**
 * type holds the exact lowercase string that getLeaveStatusType compares against, and the
 * comparison is case-sensitive.
 */
enum class LeaveStatusType(val type: String) {
    DENIED("denied"){
        override val txtDisplayColor : Int
            get() = R.color.leaveDeclinedTxt

        override val backgroundDisplayColor : Int
            get() = R.color.leaveDeclinedBg

        override fun geDisplayText(): Int {
            return R.string.leave_status_denied
        }
    },
    REQUESTED("requested"){
        override val txtDisplayColor : Int
            get() = R.color.leavePendingTxt

        override val backgroundDisplayColor : Int
            get() = R.color.leavePendingBg

        override fun geDisplayText(): Int {
            return R.string.leave_status_requested
        }
    },
    /**
     * APPROVED and UNKNOWN reuse the pending colours, so only DENIED looks different by colour,
     * although each status still has its own text.
     */
    APPROVED("approved"){
        override val txtDisplayColor : Int
            get() = R.color.leavePendingTxt

        override val backgroundDisplayColor : Int
            get() = R.color.leavePendingBg

        override fun geDisplayText(): Int {
            return R.string.leave_status_approved
        }
    },
    UNKNOWN("unknown"){
        override val txtDisplayColor : Int
            get() = R.color.leavePendingTxt

        override val backgroundDisplayColor : Int
            get() = R.color.leavePendingBg

        override fun geDisplayText(): Int {
            return R.string.leave_status_unknown
        }

    };
    abstract fun geDisplayText() : Int
    abstract val txtDisplayColor : Int
    abstract val backgroundDisplayColor : Int


    companion object {
        /**
         * An unmatched, differently cased or empty id falls back to UNKNOWN instead of throwing;
         * for example, "Approved" gives UNKNOWN.
         */
        fun getLeaveStatusType(id: String) : LeaveStatusType {
            return LeaveStatusType.values().firstOrNull { it.type == id } ?: UNKNOWN
        }

    }
}
