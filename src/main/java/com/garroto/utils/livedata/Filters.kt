/*
 * Extension helpers for LiveData: filter re-emits only the source values that pass the predicate,
 * and nonNull wraps the source in a NonNullLiveData.
 */
package com.garroto.utils.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

fun <T> LiveData<T>.filter(predicate: (T) -> Boolean): LiveData<T> {
  val mediatorLiveData = MediatorLiveData<T>()

  mediatorLiveData.addSource(this) {
    if (predicate(it)) mediatorLiveData.value = it
  }
  return mediatorLiveData
}

fun <T> LiveData<T>.nonNull(): NonNullLiveData<T> = NonNullLiveData(this)
