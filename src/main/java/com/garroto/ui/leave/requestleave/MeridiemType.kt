/*
 * Maps each half of the day to a side of the Selector: AM to BUTTON_A, PM to BUTTON_B.
 */
package com.garroto.ui.leave.requestleave

import com.garroto.utils.Selector

enum class MeridiemType( private val selectorType: Selector.SideSelected){
    AM(Selector.SideSelected.BUTTON_A),
    PM(Selector.SideSelected.BUTTON_B)
    ;
    companion object {
        /**
         * Throws if no constant has that side.
         */
        fun setMerdiumFromSelector(id: Selector.SideSelected) = MeridiemType.values().first { it.selectorType == id }
    }
}
