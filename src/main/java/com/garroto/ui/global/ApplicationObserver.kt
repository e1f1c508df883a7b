/*
 * Sets the biometric flag in the small-data repo each time the whole process lifecycle stops,
 * which happens when the app leaves the foreground.
 */
package com.garroto.ui.global

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.garroto.GarroToSmallDataRepo

class ApplicationObserver(val smallDataRepo: GarroToSmallDataRepo) : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        smallDataRepo.biometricNeedsToBePassed = true
    }
}
