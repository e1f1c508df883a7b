/*
 * Error value handed to request error callbacks: numeric code, message and request URL path.
 */
package com.garroto.services.utils

data class GarroToResponseException(
    val code: Int? = null,
    val message: String? = null,
    val urlPath: String? = null
)
