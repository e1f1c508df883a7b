/*
 * Deserializes a ServiceRequestNotification with a separate snake_case Gson after deleting a
 * "data" key whose value is JSON null. Gson then skips that field rather than assigning null to
 * it.
 */
package com.garroto.services.utils

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.garroto.services.serviceapidatamodels.ServiceRequestNotification
import java.lang.reflect.Type

class TypeNotificationNullCheck : JsonDeserializer<ServiceRequestNotification> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ServiceRequestNotification {
        val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).setPrettyPrinting()
            .serializeNulls().create()
        val jsonObject = json.asJsonObject
        // Drop a null "data" field so it is not deserialized as null
        if (jsonObject["data"]?.isJsonNull == true)
            // This mutates the caller's JsonElement in place.
            jsonObject.remove("data")
        return gson.fromJson(jsonObject, ServiceRequestNotification::class.java)
    }
}
