/*
 * Screen state: loading (optionally with earlier content), content, or an error with a message
 * string or number.
 */
package com.garroto.utils

sealed class ViewLce<T>() {
    data class Loading<T>(val content: T? = null) : ViewLce<T>()
    data class Content<T>(val content: T) : ViewLce<T>()
    data class Error<T>(
        val error: String = "",
        val errorInt: Int = 0
    ) : ViewLce<T>()
}
