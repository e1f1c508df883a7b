package com.garroto.services.serviceapidatamodels

import com.google.gson.annotations.SerializedName

/**
 * Service API model - ServicePaymentCard
 */
data class ServicePaymentCard(var type: String?,
                              @SerializedName("last_4") var last4: String,
                              var expMonth: Int?,
                              var expYear: Int?)
