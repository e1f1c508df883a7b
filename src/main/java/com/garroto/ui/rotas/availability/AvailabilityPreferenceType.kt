/*
 * Availability preference states, each giving a drawable resource for its icon. NONE returns 0,
 * which is not a valid resource id, so callers must not load it as a drawable.
 */
package com.garroto.ui.rotas.availability

import com.garroto.R

enum class AvailabilityPreferenceType {
    NONE {
        override val icon: Int
            get() = 0
    },
    AVAIlABLE {
        override val icon: Int
            get() = R.drawable.availability_check_green_background
    },
    UNAVAILABLE {
        override val icon: Int
            get() = R.drawable.ic_red_background_times
    },
    MIXED {
        override val icon: Int
            get() = R.drawable.ic_dual_availability_preference
    };

    abstract val icon: Int
}
