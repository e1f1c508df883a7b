/*
 * Groups a user's profile fields into one immutable value holder.
 */
package com.garroto.services.servicesendapidatamodels

/**
 * Only id is non-nullable; every other field, timezone included, may be null.
 */
data class ServiceSendUserDetailsUpdate(
    val firstName: String?,
    val lastName: String?,
    val id: Int,
    val address_1: String?,
    val address_2: String?,
    val city: String?,
    val county: String?,
    val email: String?,
    val timezone: Int?,
    val postcode: String?,
    val phone: String?,
    val photo: String?
)
