/*
 * Callback a day-notes sheet uses on its parent fragment to close itself and to report which note
 * was tapped.
 */
package com.garroto.ui.rotas.daynotes

interface RotasOnTapDayNote {
    fun dismiss()
    var selectedDayNote: RotasDayNoteUi.DayNote?
    fun backStackLogic()
}
