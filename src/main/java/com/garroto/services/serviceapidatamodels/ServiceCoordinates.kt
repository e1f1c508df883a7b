/*
 * Holds a latitude, longitude and radius, all nullable and reassignable after construction.
 */
package com.garroto.services.serviceapidatamodels

data class ServiceCoordinates(
        var lat: Double?,
        var lng: Double?,
        var radius: Float?
)
