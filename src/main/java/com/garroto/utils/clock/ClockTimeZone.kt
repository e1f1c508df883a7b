/*
 * Declares a single method that takes a nullable place string from the API.
 */
package com.garroto.utils.clock

interface ClockTimeZone {

    fun setTimeZoneFromAPI(place: String?)
}
