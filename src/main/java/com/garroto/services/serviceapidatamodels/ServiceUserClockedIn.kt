/*
 * Mutable record of one clock-in with in and out times, methods, devices, terminals and locations,
 * plus a list of nested break records. Each property is a var, so equals and hashCode follow the
 * current values.
 */
package com.garroto.services.serviceapidatamodels

data class ServiceUserClockedIn(
    var user: Int,
    var location: Int?,
    var role: Int?,
    var inTime: Long,
    var outTime: Long?,
    var minutesLate: Double?,
    var inMethod: String?,
    var inDevice: String?,
    var inTerminal: Int?,
    var outMethod: String?,
    var outLocation: Location?,
    var outDevice: String?,
    var outTerminal: Int?,
    var shift: Int?,
    var inLocation: Location?,
    var breaksClocked: List<ClockedBreak>?
) {
    /**
     * Latitude, longitude and accuracy are each nullable, so a location can be partly filled.
     */
    data class Location(
        var lat: Double?,
        var lng: Double?,
        var accuracy: Float?
    )

    /**
     * Only startTime is required, so a break can exist without an endTime, as the parent can
     * without an outTime.
     */
    data class ClockedBreak(
        var startTime: Long,
        var endTime: Long?,
        var startLocation: Location?,
        var endLocation: Location?
    )
}
