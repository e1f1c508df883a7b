/*
 * Holds a day's notes and their details; both classes are Serializable so a DayNote can be passed
 * in a fragment Bundle.
 */
package com.garroto.ui.rotas.daynotes

import java.io.Serializable

data class RotasDayNoteUi (
        val count: Int,
        val notes: List<DayNote>,
        val dayNoteDate: String
) : Serializable {

    data class DayNote(
            val locationNames: String?,
            val message: String?,
            val locationCount: Int,
            val title: String?,
            val date: String
    ) : Serializable
}
