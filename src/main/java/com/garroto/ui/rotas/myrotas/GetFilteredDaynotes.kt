/*
 * Turns day-note items into DayNote models, keeping only locations whose id matches the item's
 * locationFilteringID, where -1 means keep all locations.
 */
package com.garroto.ui.rotas.myrotas

import com.garroto.ui.rotas.daynotes.RotasDayNoteUi.DayNote

fun getFilteredDayNotes(
        content: List<MyRotasListDayEvents.DayNoteItem>
): List<DayNote> {
        // Example: with filter 5 and locations 3 and 5, the item is kept, the names show only
        // location 5, and the count stays at 2 because it counts all of the item's locations.
        return content.filter { item ->
            item.locations.any { location ->
                item.locationFilteringID == -1 || location.id == item.locationFilteringID
            }
        }.map { item ->
            DayNote(item.locations.filter { location ->
                item.locationFilteringID == -1 || location.id == item.locationFilteringID
            }.joinToString {
                it.name.toString()
            }, item.message, item.locations.size, item.title, item.date)
        }
}
