/*
 * Holds a position's latitude, longitude and accuracy, each nullable so any may be absent.
 */
package com.garroto.services.serviceapidatamodels

data class Location(
        var lat: Double?,
        var lng: Double?,
        var accuracy: Float?
)
