/*
 * Carries a single integer user id as an immutable data class.
 */
package com.garroto.services.servicesendapidatamodels

data class ServiceSendOpenShiftClaim(
    val user: Int
)
