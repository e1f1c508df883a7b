/*
 * Describes an attendance entry by user id, Long in and out times, and break minutes, which
 * default to zero.
 */
package com.garroto.services.serviceapidatamodels

data class ServiceCreateAttendance(
        val user: Int,
        val inTime: Long,
        val outTime: Long,
        var minutesBreak: Int = 0
)
