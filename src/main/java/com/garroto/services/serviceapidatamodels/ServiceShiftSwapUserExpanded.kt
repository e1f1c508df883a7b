/*
 * Holds one shift with its user, optional location and role, and lists of unavailability request
 * ids and swap objects attached to it.
 */
package com.garroto.services.serviceapidatamodels

/**
 * Generated equals, hashCode and copy cover every constructor property; isUsed is the only
 * read-only one and defaults to false when omitted.
 */
data class ServiceShiftSwapUserExpanded(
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
        var swapRequests: List<ServiceShiftSwap>?,
        val isUsed: Boolean = false,
)
