/*
 * Holds a shift's start time as a Long and its location as an Int.
 */
package com.garroto.services.serviceapidatamodels

data class ServiceMyRotaShiftTimes(
        var startTime: Long,
        var location: Int
) {

}
