/*
 * Immutable value tying a user id and shift id to a status, message and integer requestedAt.
 */
package com.garroto.services.serviceapidatamodels

data class ServiceUnavailabilityRequest(
    val id: Int,
    val deleted: Boolean,
    val status: String,
    val requestedAt: Int,
    val shift: Int,
    val user: Int,
    val userMessage: String
)
