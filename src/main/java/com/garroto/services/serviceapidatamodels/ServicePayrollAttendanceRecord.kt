package com.garroto.services.serviceapidatamodels

import java.io.Serializable

/**
 * Service API model - ServicePayrollAttendanceRecord
 */
data class ServicePayrollAttendanceRecord(var id: Int,
                                          var inTime: Long?,
                                          var outTime: Long?,
                                          var minutesBreak: Int?,
                                          var minutesLate: Int?,
                                          var hours: Double?) : Serializable
