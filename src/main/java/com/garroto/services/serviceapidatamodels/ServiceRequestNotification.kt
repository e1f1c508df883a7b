package com.garroto.services.serviceapidatamodels

import com.google.gson.JsonObject

/**
 * Service API model - ServiceRequestNotification
 */
data class ServiceRequestNotification(var time: Long?,
                                      var image: String?,
                                      var icon: String?,
                                      var colour: String?,
                                      var text: String,
                                      var link: String?,
                                      var type: String?,
                                      var data: JsonObject?)
