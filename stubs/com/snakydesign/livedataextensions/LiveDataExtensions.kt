// A stand-in for the LiveData extensions library (com.snakydesign.livedataextensions), written
// from this app's calls, because that library is not served by any registry here. Each operator is
// a MediatorLiveData over androidx.lifecycle.
package com.snakydesign.livedataextensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

/** A LiveData that holds no value until one is set. */
fun <T> emptyLiveData(): MutableLiveData<T> = MutableLiveData()

/** A LiveData that starts with [initialValue]. */
fun <T> liveDataOf(initialValue: T): MutableLiveData<T> = MutableLiveData(initialValue)

/** Emits [function] of each source value. */
fun <X, Y> LiveData<X>.map(function: (X) -> Y): LiveData<Y> {
    val result = MediatorLiveData<Y>()
    result.addSource(this) { result.value = function(it) }
    return result
}

/** Follows the LiveData that [function] gives for the latest source value, dropping the one before. */
fun <X, Y> LiveData<X>.switchMap(function: (X) -> LiveData<Y>): LiveData<Y> {
    val result = MediatorLiveData<Y>()
    var current: LiveData<Y>? = null
    result.addSource(this) { value ->
        val next = function(value)
        if (next === current) return@addSource
        current?.let { result.removeSource(it) }
        current = next
        result.addSource(next) { result.value = it }
    }
    return result
}

/** Drops null values. */
fun <T> LiveData<T?>.nonNull(): LiveData<T> {
    val result = MediatorLiveData<T>()
    result.addSource(this) { if (it != null) result.value = it }
    return result
}

/** Emits only the first value of the source, then stops following it. */
fun <T> LiveData<T>.first(): LiveData<T> {
    val source = this
    val result = MediatorLiveData<T>()
    result.addSource(source) {
        result.removeSource(source)
        result.value = it
    }
    return result
}

/** Emits each value only the first time it is seen. */
fun <T> LiveData<T>.distinct(): LiveData<T> {
    val seen = HashSet<T>()
    val result = MediatorLiveData<T>()
    result.addSource(this) { if (seen.add(it)) result.value = it }
    return result
}

/** Drops a value equal to the one emitted just before it. */
fun <T> LiveData<T>.distinctUntilChanged(): LiveData<T> {
    val result = MediatorLiveData<T>()
    var emitted = false
    result.addSource(this) {
        if (!emitted || result.value != it) {
            emitted = true
            result.value = it
        }
    }
    return result
}

/** The same operators called as functions. */
object Lives {
    fun <T> emptyLiveData(): MutableLiveData<T> = MutableLiveData()

    fun <T> liveDataOf(initialValue: T): MutableLiveData<T> = MutableLiveData(initialValue)

    fun <X, Y> map(source: LiveData<X>, function: (X) -> Y): LiveData<Y> = source.map(function)

    fun <X, Y> switchMap(source: LiveData<X>, function: (X) -> LiveData<Y>): LiveData<Y> =
        source.switchMap(function)
}
