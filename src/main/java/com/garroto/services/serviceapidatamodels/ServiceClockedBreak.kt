/*
 * Records a break with a Long start time. The end time and both locations may be null.
 */
package com.garroto.services.serviceapidatamodels

data class ServiceClockedBreak(var startTime: Long,
							   var endTime: Long?,
							   var startLocation: ServiceLocation?,
							   var endLocation: ServiceLocation?)
