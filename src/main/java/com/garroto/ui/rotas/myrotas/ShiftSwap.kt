/*
 * Maps a shift-swap status string to an enum value carrying an optional colour resource for
 * display. DENIED, EXPIRED and SHIFT_CHANGED share the declined colour, and UNKNOWN has none, so
 * callers must handle a null color.
 */
package com.garroto.ui.rotas.myrotas

import com.garroto.R

enum class ShiftSwap(val type: String) {
    DENIED("denied") {
        override val color: Int?
            get() = R.color.shift_swap_declined
    },
    APPROVED("approved") {
        override val color: Int?
            get() = R.color.shift_swap_approved
    },
    REQUESTED("requested") {
        override val color: Int?
            get() = R.color.shift_swap_request
    },
    EXPIRED("expired") {
        override val color: Int?
            get() = R.color.shift_swap_declined
    },
    SHIFT_CHANGED("shift_changed") {
        override val color: Int?
            get() = R.color.shift_swap_declined
    },
    UNKNOWN("unknown") {
        override val color: Int?
            get() = null
    };


    abstract val color: Int?

    companion object {

        // Exact, case-sensitive match on type; any string that matches no entry falls back to
        // UNKNOWN.
        fun getShiftSwap(status: String): ShiftSwap {
            ShiftSwap.values().forEach {
                if (it.type == status) return it
            }
            return UNKNOWN
        }
    }
}
