/*
 * Pairs an integer shift with a nullable message.
 */
package com.garroto.services.servicesendapidatamodels

data class ServiceRequestForUnavailability(
    val shift: Int,
    val message: String?
)
