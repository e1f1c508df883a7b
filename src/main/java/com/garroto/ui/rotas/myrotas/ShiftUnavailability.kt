/*
 * Maps an unavailability status string to an enum value carrying a colour resource and a text
 * resource for display, with UNKNOWN as the fallback. Unlike ShiftSwap, both properties are
 * non-null, so UNKNOWN returns 0 for each, and callers must treat 0 as no resource rather than
 * pass it on as an ID.
 */
package com.garroto.ui.rotas.myrotas

import com.garroto.R

enum class ShiftUnavailability(val type: String) {
    DENIED("denied") {
        override val color: Int
            get() = R.color.shift_swap_declined

        override val text: Int
            get() = R.string.my_rota_unavailability_denied
    },
    APPROVED("approved") {
        override val color: Int
            get() = R.color.shift_swap_approved

        override val text: Int
            get() = R.string.my_rota_unavailability_approved
    },
    REQUESTED("requested") {
        override val color: Int
            get() = R.color.unavailability_requested

        override val text: Int
            get() = R.string.my_rota_unavailability_requested
    },
    UNKNOWN("unknown") {
        override val color: Int
            get() = 0

        override val text: Int
            get() = 0
    };

    abstract val color: Int
    abstract val text: Int

    companion object {

        /**
         * Exact, case-sensitive match on type; any other string, as well as "unknown", yields
         * UNKNOWN.
         */
        fun getShiftUnavailability(status: String): ShiftUnavailability {
            ShiftUnavailability.values().forEach {
                if (it.type == status) return it
            }
            return UNKNOWN
        }
    }
}
