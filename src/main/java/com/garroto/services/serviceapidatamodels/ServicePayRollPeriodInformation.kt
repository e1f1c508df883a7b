/*
 * Groups one user's pay-roll totals with lists of attendance and leave records; all fields except
 * the user may be null.
 */
package com.garroto.services.serviceapidatamodels

import java.io.Serializable

data class ServicePayRollPeriodInformation(
        var user: ServiceUser,
        var totals: ServicePayRollTotals?,
        var attendance: List<ServicePayrollAttendanceRecord>?,
        var leave: List<ServicePayrollLeaveRecord>?
) : Serializable {}
