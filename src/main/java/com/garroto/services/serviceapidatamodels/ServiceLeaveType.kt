/*
 * Holds one leave type's name, short name, colour and request flag.
 */
package com.garroto.services.serviceapidatamodels

data class ServiceLeaveType(
    var id: Int,
    var name: String,
    var shortName: String,
    var canRequest: Boolean,
    var colour: String
)
