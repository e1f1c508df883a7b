/*
 * Wraps a result as loading, content or error, with data exposing whatever payload the state
 * holds.
 */
package com.garroto.services

sealed class ServiceLce<T> private constructor(
    val data: T?
) {
    data class Loading<T>(
        val content: T? = null
    ) : ServiceLce<T>(content)

    data class Content<T>(
        val content: T
    ) : ServiceLce<T>(content)

    /**
     * Carries the error text plus optional content, which data still returns.
     */
    data class Error<T>(
        val error: String,
        val content: T? = null
    ) : ServiceLce<T>(content)
}
