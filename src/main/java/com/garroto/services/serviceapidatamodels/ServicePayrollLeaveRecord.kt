package com.garroto.services.serviceapidatamodels

import java.io.Serializable

/**
 * Service API model - ServicePayrollLeaveRecord
 */
data class ServicePayrollLeaveRecord(var id: Int,
                                     var type: ServicePayRollLeaveType,
                                     var paid: Boolean?,
                                     var dates: List<ServiceLeave.ServiceLeaveDate>?) : Serializable
