/*
 * Holds one account record as parsed by Gson, with its time zone, pricing and payment card nested
 * as model objects instead of identifiers.
 */
package com.garroto.services.serviceapidatamodels

import com.google.gson.annotations.SerializedName

data class ServiceAccountTimeZoneExpanded(
    var id: Int,
    var name: String,
    var level: String,
    var permissions: List<String>,
    var expired: Boolean,
    var owner: Int,
    var timezone: ServiceTimeZone?,
    var trial: Boolean,
    var nextBilled: String?,
    var hideBilling: Boolean,
    var services: List<String>,
    var phone: String?,
    @SerializedName("address_1") var address1: String?,
    @SerializedName("address_2") var address2: String?,
    var city: String?,
    var county: String?,
    var postcode: String?,
    var country: String?,
    var owed: Double,
    var billingType: String,
    var billingTerm: String,
    var billingEmail: String?,
    var pricing: ServicePricing,
    var vatNumber: String?,
    var suspended: Boolean,
    var suspendedMessage: String?,
    val paymentCard: ServicePaymentCard?
)
