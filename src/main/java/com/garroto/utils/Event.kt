package com.garroto.utils

/**
 * Wraps a value that is exposed through LiveData but must be acted on only once, such as a
 * navigation or a request; see [EventObserver].
 */
open class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    /**
     * Returns the content the first time and null on every later call.
     */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }
}
