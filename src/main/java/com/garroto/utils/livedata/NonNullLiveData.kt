/*
 * Republishes a source LiveData's values but skips nulls, and stays subscribed to the source only
 * while this LiveData has active observers.
 */
package com.garroto.utils.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class NonNullLiveData<T>(liveData: LiveData<T>) : LiveData<T>() {
  private val mediatorLiveData = MediatorLiveData<T>()
  // Forwards only non-null values from the source
  private val mediatorObserver = Observer<T> { it?.let { value = it } }

  init {
    mediatorLiveData.addSource(liveData, mediatorObserver)
  }

  override fun onInactive() {
    super.onInactive()
    mediatorLiveData.removeObserver(mediatorObserver)
  }

  override fun onActive() {
    super.onActive()
    // The mediator is never given a value of its own, so observing it delivers nothing directly;
    // it only makes the mediator active, which subscribes it to the source so mediatorObserver
    // starts receiving values.
    mediatorLiveData.observeForever(mediatorObserver)
  }
}
