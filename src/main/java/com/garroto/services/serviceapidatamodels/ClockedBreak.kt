/*
 * Records one break: a start time, plus nullable end time, start location and end location.
 */
package com.garroto.services.serviceapidatamodels

data class ClockedBreak(
        var startTime: Long,
        var endTime: Long?,
        var startLocation: Location?,
        var endLocation: Location?
)
