/*
 * Models a leave request as data classes carrying its status, date range and a nested per-date
 * breakdown of days and hours.
 */
package com.garroto.services.serviceapidatamodels

import java.util.HashMap

/**
 * All fields but requestedAt are var, so they can change after construction.
 */
data class ServiceLeave(
    var id: Int,
    var deleted: Boolean,
    val requestedAt: Long,
    var type: ServiceLeaveType,
    var user: Int,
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
    var dates: List<ServiceLeaveDate>,
    var paid: Boolean
) {

    /**
     * One entry of dates, with days always set and hours and year nullable.
     */
    data class ServiceLeaveDate(
        var date: String,
        var year: String?,
        var days: Double,
        var hours: Double?,
        var dayOff: Boolean)
}
