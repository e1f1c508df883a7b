/*
 * Holds nullable settings: offline flag, message, API domain and version, plus navigationLoadDelay
 * and cacheMins integers.
 */
package com.garroto.services.serviceapidatamodels

data class ServiceConfig(
        val offline: Boolean?,
        val message: String?,
        val apiDomain: String?,
        val apiVersion: String?,
        val navigationLoadDelay: Int?,
        val cacheMins: Int?
)
