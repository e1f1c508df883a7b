/*
 * Pairs a break action with the location it was recorded at; the private method field defaults to
 * "mobile".
 */
package com.garroto.services.serviceapidatamodels

data class ServiceClockingBreak(
        private var method: String = "mobile",
        val action: String,
        val location: ServiceClockingLocation
)
