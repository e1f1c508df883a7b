/*
 * Holds a date string and whether it is a day off; both can be reassigned.
 */
package com.garroto.services.serviceapidatamodels

data class ServiceDayOffDate(
        var date: String,
        var dayOff: Boolean
)
