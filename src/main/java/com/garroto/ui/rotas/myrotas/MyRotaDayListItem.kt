/*
 * Holds one day of the rota list as parsed by Gson, each SerializedName pinning the JSON key so
 * Kotlin renames keep the mapping. dayNoteCount is the only var, so it can change after parsing,
 * and dayNotes is the only nullable field.
 */
package com.garroto.ui.rotas.myrotas

import com.google.gson.annotations.SerializedName

/**
 * As a data class, its equals and copy use all thirteen properties, including the event and note
 * lists.
 */
data class MyRotaDayListItem(
    @SerializedName("id") val id: Long,
    @SerializedName("date") val date: String,
    @SerializedName("dayDisplay") val dayDisplay: String,
    @SerializedName("dateDisplay") val dateDisplay: String,
    @SerializedName("isCurrentDate") val isCurrentDate: Boolean,
    @SerializedName("dayEvents") val dayEvents: List<MyRotasListDayEvents>,
    @SerializedName("dayNoteCount") var dayNoteCount: Int,
    @SerializedName("showLoadPreviousButton") val showLoadPreviousButton: Boolean,
    @SerializedName("isHistory") val isHistory: Boolean,
    @SerializedName("dayNotes") val dayNotes: List<MyRotasListDayEvents.DayNoteItem>?,
    @SerializedName("showDay") val showDay: Boolean,
    @SerializedName("endOfData") val endOfData: Boolean,
    @SerializedName("hasData") val hasData: Boolean,
)
