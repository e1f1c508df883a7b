/*
 * Data classes grouping one user's dates, each with lists of available and unavailable times.
 */
package com.garroto.services.serviceapidatamodels

data class ServiceAvailability(
        var user : Int,
        var dates : List<ServiceAvailabilityDate>
) {
    /**
     * Nested, not inner, so it is built without any outer instance.
     */
    data class ServiceAvailabilityDate(
            var date : String,
            var available : List<ServiceAvailabilityTimes>,
            var unavailable : List<ServiceAvailabilityTimes>
    )
}
