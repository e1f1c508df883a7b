/*
 * Holds one shift as a data class, grouping its user, its optional location and role, and its
 * lists of unavailability and swap requests.
 */
package com.garroto.services.serviceapidatamodels

/**
 * Only id, open, startTime, endTime, user and isUsed are non-nullable; isUsed is the only
 * read-only property and defaults to false.
 */
data class ServiceMyRotaShift(
    var id: Int,
    var deleted: Boolean?,
    var published: Boolean?,
    var open: Boolean,
    var startTime: Long,
    var endTime: Long,
    var minutesBreak: Int?,
    var user: ServiceUser,
    var location: ServiceLocation?,
    var role: ServiceRole?,
    var notes: String?,
    var createdBy: Int?,
    var createdAt: Long?,
    var updatedAt: Long?,
    var claimed: Boolean?,
    var claimedAt: Long?,
    var acknowledged: Boolean?,
    var acknowledgedAt: Long?,
    var unavailabilityRequests: MutableList<ServiceUnavailabilityRequest>?,
    var swapRequests: MutableList<ServiceShiftSwap>?,
    val isUsed: Boolean = false
)
