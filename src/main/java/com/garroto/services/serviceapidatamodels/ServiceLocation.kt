/*
 * Holds one location record, where every field except id may be null.
 */
package com.garroto.services.serviceapidatamodels

data class ServiceLocation(
    var id: Int,
    var deleted: Boolean?,
    var name: String?,
    var address: String?,
    var location: ServiceCoordinates?,
    var timezone: Int?,
    var users: MutableList<Int>?
)
