package com.garroto.utils.extensions.android

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

/**
 * [LiveData] extension method map, passing the lambda [func] to [Transformations.map] for transforming the type of a [LiveData], if you like sugar.
 */
infix fun <X, Y> LiveData<X>.ourMap(func: (X) -> Y): LiveData<Y> {
    // func runs each time the source emits, while the result is observed.
    return map { func(it) }
}

/**
 * [LiveData] extension method switchMap, passing the lambda [func] to [Transformations.switchMap] for transforming the one type of [LiveData] into another, if you like sugar.
 */
infix fun <X, Y> LiveData<X>.ourSwitchMap(func: (X) -> LiveData<Y>?): LiveData<Y> {
    // Follows the LiveData that func returns for each source value, dropping the previous one.
    return switchMap { func(it) }
}
