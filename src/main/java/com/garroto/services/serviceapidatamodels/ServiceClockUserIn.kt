/*
 * Carries a nullable shift, a clocking method defaulting to CLOCK_USER_IN_METHOD, and a location.
 */
package com.garroto.services.serviceapidatamodels

data class ServiceClockUserIn(
	var shift: Int?,
	var method: String = CLOCK_USER_IN_METHOD,
	var location: ServiceClockingLocation
)
