/*
 * Holds an in time, optional out time and break minutes as private read-only values.
 */
package com.garroto.services.serviceapidatamodels

class ServiceAttendanceUpdate (
        private val inTime : Long,
        private val outTime : Long?,
        private val minutesBreak : Int?
)
