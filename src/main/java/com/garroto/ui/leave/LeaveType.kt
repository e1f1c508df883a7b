/*
 * Maps numeric leave type ids to enum constants. Each constant supplies a drawable icon and a
 * string resource label, and an unrecognised id resolves to UNKNOWN.
 */
package com.garroto.ui.leave

import com.garroto.R

/**
 * The ids run from 1 to 8, plus 100 for UNKNOWN. getLeaveType matches on this field, so the ids
 * must stay unique.
 */
enum class LeaveType(val leaveTypeID : Int){
    HOLIDAY(1){
        override val icon : Int
            get() = R.drawable.ic_leave_type_holiday

        override val leaveText : Int
            get() = R.string.holiday
    },
    OTHER_LEAVE(2){
        override val icon : Int
            get() = R.drawable.ic_leave_type_leave

        override val leaveText : Int
            get() = R.string.other_leave
    },
    SICKNESS(3){
        override val icon : Int
            get() = R.drawable.ic_leave_type_sickness

        override val leaveText : Int
            get() = R.string.sickness
    },
    MATERNITY(4){
        override val icon : Int
            get() = R.drawable.ic_leave_type_maternity

        override val leaveText : Int
            get() = R.string.maternity
    },
    PUBLIC_HOLIDAY(5){
        override val icon : Int
            get() = R.drawable.ic_leave_type_public_holiday

        override val leaveText : Int
            get() = R.string.public_holiday
    },
    ABSENCE_AUTHORISED(6){
        override val icon : Int
            get() = R.drawable.ic_leave_type_absence_authorised

        override val leaveText : Int
            get() = R.string.absence_authorised
    },
    ABSENCE_UNAUTHORISED(7){
        override val icon : Int
            get() = R.drawable.ic_leave_type_absence_unauthorised

        override val leaveText : Int
            get() = R.string.absence_unauthorised
    },
    /**
     * FURLOUGH shares the authorised-absence icon, so only its label tells the two apart.
     */
    FURLOUGH(8){
        override val icon : Int
            get() = R.drawable.ic_leave_type_absence_authorised

        override val leaveText : Int
            get() = R.string.leave_type_furlough
    },
    /**
     * UNKNOWN reuses OTHER_LEAVE's icon, and its id is matched like any other, so
     * getLeaveType(100) also returns UNKNOWN.
     */
    UNKNOWN(100){
        override val icon : Int
            get() = R.drawable.ic_leave_type_leave

        override val leaveText : Int
            get() = R.string.unknown_leave_type
    };

    abstract val icon : Int
    abstract val leaveText : Int

    companion object {
        /**
         * Searches all constants in order; for example, 3 gives SICKNESS, while 0 or 9 falls back
         * to UNKNOWN.
         */
        fun getLeaveType(id: Int) : LeaveType{
            return values().firstOrNull{it.leaveTypeID == id} ?: UNKNOWN
        }
    }
}
