/*
 * Holds one leave request with its requesting user, an optional expanded admin record, a start and
 * end date each with a half-day marker, optional hour totals keyed by string, and the individual
 * leave dates.
 */
package com.garroto.services.serviceapidatamodels

/**
 * requestedAt is the only val, so every other field can be changed in place after construction.
 */
data class ServiceLeaveExpandedUser(
        var id: Int,
        var deleted: Boolean,
        val requestedAt: Long,
        var type: Int,
        var user: ServiceUser,
        var admin: Any,
        var adminID: Int?,
        var adminExpand: ServiceAdmin?,
        var status: String,
        var requested: Boolean,
        var userMessage: String?,
        var adminMessage: String?,
        var startDate: String,
        var startAmPm: String,
        var endDate: String,
        var endAmPm: String,
        var hours: HashMap<String, Double>?,
        var dates: List<ServiceLeave.ServiceLeaveDate>,
        var paid: Boolean
)
