/*
 * Models a user's named availability pattern from startDate, with optional endDate and a
 * repeatWeeks count. Each weekday gets its own entry of time ranges.
 */
package com.garroto.services.serviceapidatamodels

data class ServiceAvailabilityPattern(
	var id: Int,
	var user: Int,
	var name: String,
	var startDate: String,
	var endDate: String? = null,        // optional
	var repeatWeeks: Int,
	var mon: ServiceAvailabilityPatternDay,
	var tue: ServiceAvailabilityPatternDay,
	var wed: ServiceAvailabilityPatternDay,
	var thu: ServiceAvailabilityPatternDay,
	var fri: ServiceAvailabilityPatternDay,
	var sat: ServiceAvailabilityPatternDay,
	var sun: ServiceAvailabilityPatternDay
) {
	/**
	 * Each weekday keeps separate available and unavailable range lists, and either list may be
	 * empty.
	 */
	data class ServiceAvailabilityPatternDay(
		var available: List<ServiceAvailabilityTimes>,
		var unavailable: List<ServiceAvailabilityTimes>
	)
}
