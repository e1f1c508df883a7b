/*
 * Day-title styles keyed by an integer code; getFormat turns an unknown code into SHORTEST, so
 * getFormat(5) gives SHORTEST.
 */
package com.garroto.ui.customviews.calendar

enum class DayTitleFormat(val format: Int){
    SHORTEST(0),
    SHORT(1),
    FULL(2);

    companion object {
        fun getFormat(format: Int): DayTitleFormat {
            return values().firstOrNull { it.format == format } ?: SHORTEST
        }
    }

}
