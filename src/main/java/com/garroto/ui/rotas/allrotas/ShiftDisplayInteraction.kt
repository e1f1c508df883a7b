/*
 * Callback through which a display is asked to move to a given date.
 */
package com.garroto.ui.rotas.allrotas

interface ShiftDisplayInteraction {
    fun positionToDate(date: Long)
}
