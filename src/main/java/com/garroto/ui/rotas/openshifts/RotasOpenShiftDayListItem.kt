/*
 * Holds one day row of the open-shifts list: its key, display strings, shift models and paging
 * flags. The Gson keys match the property names except openShiftUIModels, which maps to
 * openShiftUiModels. Java serialization of this class also requires OpenShiftDayItems to be
 * serializable.
 */
package com.garroto.ui.rotas.openshifts

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RotasOpenShiftDayListItem(
    @SerializedName("dateKey")
    val dateKey: Long,
    @SerializedName("dateDisplay")
    val dateDisplay: String,
    @SerializedName("dayDisplay")
    val dayDisplay: String,
    @SerializedName("timestamp")
    val timestamp: Long,
    @SerializedName("openShiftUiModels")
    val openShiftUIModels: List<OpenShiftDayItems>,
    @SerializedName("showLoadPreviousButton")
    val showLoadPreviousButton: Boolean,
    @SerializedName("endOfData")
    val endOfData: Boolean,
    @SerializedName("isHistory")
    val isHistory: Boolean,
    @SerializedName("isCurrentDay")
    val isCurrentDay: Boolean,
    @SerializedName("showDay")
    val showDay: Boolean,
    @SerializedName("hasData")
    val hasData: Boolean
) : Serializable
