/*
 * Immutable holder for one admin; roles, locations, photo and defaultRole may be null, the rest
 * may not.
 */
package com.garroto.services.serviceapidatamodels

data class ServiceAdmin(
        val roles: List<Int>?,
        val lastName: String,
        val photo: String?,
        val defaultRole: String?,
        val locations: List<Int>?,
        val id: Int,
        val firstName: String,
        val group: String
)
