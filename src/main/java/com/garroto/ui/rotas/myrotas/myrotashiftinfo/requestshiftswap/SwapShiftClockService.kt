/*
 * Declares the time conversion and shift text formatting the swap screen uses.
 */
package com.garroto.ui.rotas.myrotas.myrotashiftinfo.requestshiftswap

interface SwapShiftClockService {
    fun daysToMinutes(days: Int): Int
    fun shiftFormatting(startTime: Long, endTime: Long): String
}
