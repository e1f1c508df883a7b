/*
 * Deserializes a ServiceLeave with its own snake_case Gson, then sets the admin field by hand from
 * the raw JSON. A primitive "admin" value becomes adminID, and anything else is parsed as a
 * ServiceAdmin into adminExpand.
 */
package com.garroto.services.utils

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.garroto.services.serviceapidatamodels.ServiceAdmin
import com.garroto.services.serviceapidatamodels.ServiceLeave
import java.lang.reflect.Type

class TypeAdminCheck : JsonDeserializer<ServiceLeave> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ServiceLeave {
        // The Gson built here on each call has no type adapters registered, so parsing
        // ServiceLeave with it does not re-enter this deserializer.
        val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).setPrettyPrinting()
            .serializeNulls().create()
        val leave = gson.fromJson(json, ServiceLeave::class.java)
        val jsonObject = json.asJsonObject
        // The admin field is either a plain id or an expanded admin object
        if(jsonObject.has(Expanders.ADMIN.api())) {
            val adminJson = jsonObject[Expanders.ADMIN.api()]
            // A JSON null is not a primitive, so it reaches the else branch, where Gson returns
            // null for adminExpand.
            if (adminJson.isJsonPrimitive)
                // A non-numeric string here makes asInt throw, for example "abc".
                leave.adminID = adminJson.asInt
            else
                leave.adminExpand = gson.fromJson(adminJson, ServiceAdmin::class.java)

        }
        return leave
    }
}
