/*
 * Describes a shift as a plain data class: id, open, startTime, endTime, user and location are
 * required, the rest nullable.
 */
package com.garroto.services.serviceapidatamodels

/**
 * Only isUsed has a default (false) and is read-only.
 */
data class ServiceSwappedShift (
    var id: Int,
    var deleted: Boolean?,
    var published: Boolean?,
    var open: Boolean,
    var startTime: Long,
    var endTime: Long,
    var minutesBreak: Int?,
    var user: Int,
    var location: Int,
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
    val isUsed: Boolean = false
)
