/*
 * Maps a shift type string to an enum value by exact, case-sensitive match; null or unknown
 * strings return CLAIMED.
 */
package com.garroto.ui.deeplinking

enum class ShiftType(val type: String) {
    OPEN("open"),
    CLAIMED("claimed");

    companion object {
        fun getShiftType(shiftType: String?): ShiftType {

            values().forEach {
                if (it.type == shiftType) {
                    return it
                }
            }
            return CLAIMED
        }
    }
}
