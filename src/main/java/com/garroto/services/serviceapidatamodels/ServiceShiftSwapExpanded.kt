/*
 * Holds one shift's times, user, location, role and status flags, plus unavailability request ids
 * and a nested list of ServiceShiftSwap entries. Every property except isUsed is a var, so callers
 * can change fields after construction, and the generated equals and hashCode change with them.
 */
package com.garroto.services.serviceapidatamodels

/**
 * isUsed is the only property with a default (false) and the only val. Of the rest, only id, open,
 * startTime, endTime and user are non-null.
 */
data class ServiceShiftSwapExpanded(var id: Int,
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
                                    val isUsed: Boolean = false)
