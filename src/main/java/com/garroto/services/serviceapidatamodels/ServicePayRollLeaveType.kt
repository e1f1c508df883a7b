/*
 * Pairs a numeric leave type id with a full name and a short name.
 */
package com.garroto.services.serviceapidatamodels

data class ServicePayRollLeaveType(
    var id: Int,
    var name: String,
    var shortName: String
) {
}
