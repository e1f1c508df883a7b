/*
 * Holds one shift's start and end times, optional break minutes, role, location and notes.
 */
package com.garroto.services.serviceapidatamodels

import java.io.Serializable

data class Shift(var id: Int, var startTime: Long, var endTime: Long, var minutesBreak: Int?, var role: ServiceRole?, val location: ServiceLocation?, var notes: String?) : Serializable
