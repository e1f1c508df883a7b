/*
 * Holds a latitude, longitude and accuracy, any of which may be null.
 */
package com.garroto.services.serviceapidatamodels

data class ServiceClockingLocation(
        val lat: Double?,
        val lng: Double?,
        val accuracy: Float?
)
