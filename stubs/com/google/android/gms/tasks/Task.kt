// A stand-in for Play services' Task (com.google.android.gms.tasks), the result type of the
// Firebase and location stand-ins, written from this app's calls: the served Play services
// libraries need the Play services app, which Robolectric doesn't have.
package com.google.android.gms.tasks

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}

/** A result that arrives once; listeners added after it arrived are called at once. */
class Task<T> {
    private var finished = false
    private var result: T? = null
    private var exception: Exception? = null
    private val successListeners = ArrayList<OnSuccessListener<T>>()
    private val failureListeners = ArrayList<OnFailureListener>()

    @Suppress("UNCHECKED_CAST")
    fun addOnSuccessListener(listener: OnSuccessListener<T>): Task<T> {
        if (!finished) successListeners.add(listener)
        else if (exception == null) listener.onSuccess(result as T)
        return this
    }

    fun addOnFailureListener(listener: OnFailureListener): Task<T> {
        if (!finished) failureListeners.add(listener)
        else exception?.let { listener.onFailure(it) }
        return this
    }

    internal fun complete(value: T) {
        check(!finished) { "The task has already finished" }
        finished = true
        result = value
        successListeners.forEach { it.onSuccess(value) }
        successListeners.clear()
        failureListeners.clear()
    }

    internal fun fail(e: Exception) {
        check(!finished) { "The task has already finished" }
        finished = true
        exception = e
        failureListeners.forEach { it.onFailure(e) }
        successListeners.clear()
        failureListeners.clear()
    }
}
