/*
 * Pairs a user id with that user's list of day-off dates.
 */
package com.garroto.services.serviceapidatamodels

data class ServiceUserDaysOff(var user: Int, var dates: List<com.garroto.services.serviceapidatamodels.ServiceDayOffDate> )
