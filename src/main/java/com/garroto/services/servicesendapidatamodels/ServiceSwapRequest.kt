/*
 * Holds a shift id, a new user id and an optional swapped shift id.
 */
package com.garroto.services.servicesendapidatamodels

data class ServiceSwapRequest(
    val shift: Int,
    val newUser: Int,
    val swappedShift: Int?
)
