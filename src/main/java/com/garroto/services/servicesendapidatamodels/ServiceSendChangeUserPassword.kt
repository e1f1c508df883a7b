/*
 * Holds a user id alongside current and new password strings in one immutable value.
 */
package com.garroto.services.servicesendapidatamodels

data class ServiceSendChangeUserPassword(
    val id: Int,
    val currentPassword: String,
    val password: String
)
