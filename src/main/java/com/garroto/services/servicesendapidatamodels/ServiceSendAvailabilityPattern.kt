/*
 * Carries a named availability pattern for a user, with one day value per weekday taken from
 * ServiceAvailabilityPattern.
 */
package com.garroto.services.servicesendapidatamodels

import com.garroto.services.serviceapidatamodels.ServiceAvailabilityPattern

/**
 * Only endDate has a default, so every other field, including all seven days, must be passed;
 * dates are plain strings checked for no format here.
 */
data class ServiceSendAvailabilityPattern(
        var user: Int,
        var name: String,
        var startDate: String,
        var endDate: String? = null,
        var repeatWeeks: Int,
        var mon: ServiceAvailabilityPattern.ServiceAvailabilityPatternDay,
        var tue: ServiceAvailabilityPattern.ServiceAvailabilityPatternDay,
        var wed: ServiceAvailabilityPattern.ServiceAvailabilityPatternDay,
        var thu: ServiceAvailabilityPattern.ServiceAvailabilityPatternDay,
        var fri: ServiceAvailabilityPattern.ServiceAvailabilityPatternDay,
        var sat: ServiceAvailabilityPattern.ServiceAvailabilityPatternDay,
        var sun: ServiceAvailabilityPattern.ServiceAvailabilityPatternDay

)
