/*
 * Abstracts location access as a cached last fix plus an observer to attach to a lifecycle.
 */
package com.garroto.ui.dashboard.locationservice

import android.location.Location

import androidx.lifecycle.LifecycleObserver

interface LocationService {
    fun getLastKnownLocation(): Location?
    fun locationObserver(): LifecycleObserver
}
