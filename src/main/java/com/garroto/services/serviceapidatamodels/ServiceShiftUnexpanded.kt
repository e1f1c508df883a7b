/*
 * Holds one shift record in mutable fields, with user, location, role and the request lists kept
 * as plain integers.
 */
package com.garroto.services.serviceapidatamodels

/**
 * Only id, open, startTime and endTime are non-null; isUsed is the sole read-only field, defaults
 * to false, and counts in equals and hashCode.
 */
data class ServiceShiftUnexpanded (
    var id: Int,
    var deleted: Boolean?,
    var published: Boolean?,
    var open: Boolean,
    var startTime: Long,
    var endTime: Long,
    var minutesBreak: Int?,
    var user: Int?,
    var location: Int?,
    var role: Int?,
    var notes: String?,
    var createdBy: Int?,
    var createdAt: Int?,
    var updatedAt: Int?,
    var claimed: Boolean?,
    var claimedAt: Long?,
    var acknowledged: Boolean?,
    var acknowledgedAt: Long?,
    var unavailabilityRequests: List<Int>?,
    var swapRequests: List<Int>?,
    val isUsed: Boolean = false

)
