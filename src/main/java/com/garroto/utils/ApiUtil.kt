/*
 * Derives a writable LiveData whose value is func applied to each value the source emits.
 */
package com.garroto.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

fun <X,Y> LiveData<X>.mutableMap(func:(X) -> Y): MutableLiveData<Y> {
 val data :MediatorLiveData<Y> = MediatorLiveData()
 data.addSource(this){
  data.value = func(it)
 }
 return data
}
