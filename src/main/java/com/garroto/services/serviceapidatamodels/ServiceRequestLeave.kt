package com.garroto.services.serviceapidatamodels

/**
 * Service API model - ServiceRequestLeave
 */
data class ServiceRequestLeave(val type: Int,
                               val startDate: String,
                               val endDate: String,
                               val startAmPm: String,
                               val endAmPm: String,
                               val userMessage: String)
