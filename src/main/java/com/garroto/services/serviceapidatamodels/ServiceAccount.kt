/*
 * Describes an account's identity, permissions, trial and suspension state, address, billing
 * settings, pricing and saved payment card. Only address1 and address2 set explicit Gson keys,
 * address_1 and address_2; other fields keep their Kotlin names.
 */
package com.garroto.services.serviceapidatamodels

import com.google.gson.annotations.SerializedName

/**
 * Nullable types mark values that may be absent. Non-null fields such as pricing are declared
 * required, yet Gson sets fields by reflection and can leave them null when keys are missing.
 */
data class ServiceAccount(
        var id: Int,
        var name: String,
        var level: String,
        var permissions: List<String>,
        var expired: Boolean,
        var owner: Int,
        var timezone: Int,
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
