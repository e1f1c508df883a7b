/*
 * Holds one role record; every field is nullable, including users.
 */
package com.garroto.services.serviceapidatamodels

data class ServiceRole(
    var id: Int?,
    var deleted: Boolean?,
    var name: String?,
    var colour: String?,
    var defaultBreak: Double?,
    var users: List<Int>?
)
