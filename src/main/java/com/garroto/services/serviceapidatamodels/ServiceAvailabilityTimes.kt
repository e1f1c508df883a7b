/*
 * Holds one start and end time pair, both kept as strings.
 */
package com.garroto.services.serviceapidatamodels

data class ServiceAvailabilityTimes(var startTime: String,
                                    var endTime: String)
