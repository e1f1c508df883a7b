/*
 * Room type converters that store day notes and event lists as JSON text. Day notes go through
 * Gson as a plain array. Each event list is stored as a JSON array of one-key objects: the key is
 * the event type's enum name and the value is the event's Gson JSON held as a string. On reading,
 * the key picks the class the string is parsed into. Because the class is marked
 * @ProvidedTypeConverter, Room expects an instance to be supplied when the database is built.
 */
package com.garroto.ui.rotas.myrotas.db

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.garroto.ui.rotas.myrotas.MyRotasListDayEvents
import com.garroto.ui.rotas.myrotas.MyRotasListDayEvents.DayNoteItem
import com.garroto.ui.rotas.myrotas.MyRotasListDayEvents.MyRotasAvailabilityUI
import com.garroto.ui.rotas.myrotas.MyRotasListDayEvents.MyRotasLeaveUI
import com.garroto.ui.rotas.myrotas.MyRotasListDayEvents.MyRotasShiftUI
import com.garroto.ui.rotas.myrotas.db.MyRotaEventTypes.AVAILABILITY_UI
import com.garroto.ui.rotas.myrotas.db.MyRotaEventTypes.LEAVE_UI
import com.garroto.ui.rotas.myrotas.db.MyRotaEventTypes.SHIFT_UI
import com.garroto.ui.rotas.myrotas.db.OpenShiftEventTypes.OPEN_SHIFT_UI
import com.garroto.ui.rotas.openshifts.OpenShiftDayItems
import com.garroto.ui.rotas.openshifts.OpenShiftDayItems.RotasOpenShiftUiModel
import org.json.JSONArray
import org.json.JSONObject

@ProvidedTypeConverter
class RotaItemConverter {

    /**
     * One Gson instance is shared by every converter here.
     */
    private val gson = Gson()

    @TypeConverter
    fun intListToString(intList: List<DayNoteItem>): String = gson.toJson(intList)

    @TypeConverter
    fun stringListToInt(intList: String): List<DayNoteItem> =
        gson.fromJson(intList, Array<DayNoteItem>::class.java).toList()

    @TypeConverter
    fun rotaItemToString(rotasListItems: List<MyRotasListDayEvents>): String {
        // Example: a shift becomes {"SHIFT_UI":"{...}"}, where the inner JSON is an escaped string
        // and not a nested object, which is why the reader uses asString. Any other event kind is
        // dropped.
        val jsonArray = JSONArray()
        rotasListItems.forEach { item ->
            val jsonItem = JSONObject().let {
                when (item) {
                    is MyRotasAvailabilityUI -> it.put(AVAILABILITY_UI.name, gson.toJson(item))
                    is MyRotasLeaveUI -> it.put(LEAVE_UI.name, gson.toJson(item))
                    is MyRotasShiftUI -> it.put(SHIFT_UI.name, gson.toJson(item))
                    else -> null
                }
            }
            // put returns the same JSONObject, so only the else branch yields null.
            if (jsonItem != null) {
                jsonArray.put(jsonItem)
            }
        }

        return jsonArray.toString()
    }

    @TypeConverter
    fun openShiftItemToString(openShiftsListItems: List<OpenShiftDayItems>): String {
        // Same scheme as the events above; only RotasOpenShiftUiModel is kept, under the
        // OPEN_SHIFT_UI key.
        val jsonArray = JSONArray()
        openShiftsListItems.forEach { item ->
            val jsonItem = JSONObject().let {
                when (item) {
                    is RotasOpenShiftUiModel -> it.put(OPEN_SHIFT_UI.name, gson.toJson(item))
                    else -> null
                }
            }
            if (jsonItem != null) {
                jsonArray.put(jsonItem)
            }
        }

        return jsonArray.toString()
    }

    @TypeConverter
    fun stringToRotaItem(rotaItemString: String): List<MyRotasListDayEvents> {
        val jsonArray: JsonArray = gson.fromJson(
            rotaItemString,
            JsonArray::class.java
        )
        val items: MutableList<MyRotasListDayEvents> = mutableListOf()
        jsonArray.forEach { item ->
            val jsonItem = item.asJsonObject
            // Only the first key of each object is read. valueOf throws IllegalArgumentException
            // for a key that is not a MyRotaEventTypes name.
            val jsonKey = jsonItem.keySet().first()
            val jsonNodeType = MyRotaEventTypes.valueOf(jsonKey)

            // The when has no else, so an enum value without a branch adds nothing to the list.
            when (jsonNodeType) {
                AVAILABILITY_UI -> items.add(
                    gson.fromJson(
                        jsonItem.get(jsonNodeType.name).asString,
                        MyRotasAvailabilityUI::class.java
                    )
                )
                LEAVE_UI -> items.add(
                    gson.fromJson(
                        jsonItem.get(jsonNodeType.name).asString,
                        MyRotasLeaveUI::class.java
                    )
                )
                SHIFT_UI -> items.add(
                    gson.fromJson(
                        jsonItem.get(jsonNodeType.name).asString,
                        MyRotasShiftUI::class.java
                    )
                )
            }
        }
        return items
    }

    @TypeConverter
    fun stringToOpenShiftsItem(openShiftsItemString: String): List<OpenShiftDayItems> {
        val jsonArray: JsonArray = gson.fromJson(
            openShiftsItemString,
            JsonArray::class.java
        )
        val items: MutableList<OpenShiftDayItems> = mutableListOf()
        jsonArray.forEach { item ->
            val jsonItem = item.asJsonObject
            // Keys must name an OpenShiftEventTypes value, or valueOf throws.
            val jsonKey = jsonItem.keySet().first()
            val jsonNodeType = OpenShiftEventTypes.valueOf(jsonKey)

            when (jsonNodeType) {
                OPEN_SHIFT_UI -> items.add(
                    gson.fromJson(
                        jsonItem.get(jsonNodeType.name).asString,
                        RotasOpenShiftUiModel::class.java
                    )
                )
            }
        }
        return items
    }
}
