/*
 * Maps a day's availability state to a drawable resource through per-constant overrides. NONE
 * returns 0, which is not a valid Android resource id, so it means no drawable.
 */
package com.garroto.ui.rotas.availability.models

import com.garroto.R

enum class DayIcon {
    NONE {
        override fun getIconRes(): Int = 0
    },
    AVAILABLE {
        override fun getIconRes(): Int = R.drawable.availability_check_green_background
    },
    UNAVAILABLE {
        override fun getIconRes(): Int = R.drawable.ic_red_background_times
    },
    DUAL {
        override fun getIconRes(): Int = R.drawable.ic_dual_availability_preference
    };

    abstract fun getIconRes(): Int
}
