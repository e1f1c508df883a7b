/*
 * Immutable value holding a time zone's id, name, city, continent and optional sub.
 */
package com.garroto.services.serviceapidatamodels

data class ServiceTimeZone(
    val id: Int,
    val name: String,
    val city: String,
    val continent: String,
    val sub: String?
)
