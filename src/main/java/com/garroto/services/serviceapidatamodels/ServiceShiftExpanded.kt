/*
 * Holds one shift with its user, location and role embedded as objects; user is required, while
 * location and role may be null.
 */
package com.garroto.services.serviceapidatamodels

/**
 * isUsed is a val that defaults to false, so unlike the other fields it cannot change after
 * construction.
 */
data class ServiceShiftExpanded(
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
    var unavailabilityRequests: List<Int>?,
    var swapRequests: List<Int>?,
    val isUsed: Boolean = false,
)
