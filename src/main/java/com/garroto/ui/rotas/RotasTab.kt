/*
 * Each tab kind maps to a string resource for its title. The pager also uses the ordinal as the
 * item id, so reordering the constants changes those ids.
 */
package com.garroto.ui.rotas

import com.garroto.R

enum class RotasTab {
    MY_ROTA {
        override val title: Int
            get() = R.string.rotas_my_rotas
    },
    ALL_ROTAS {
        override val title: Int
            get() = R.string.rotas_all_rotas
    },
    OPEN_SHIFTS {
        override val title: Int
            get() = R.string.rotas_open_shifts
    },
    AVAILABILITY {
        override val title: Int
            get() = R.string.rotas_availability
    };

    abstract val title: Int
}
