/*
 * Wraps the fused location provider in lifecycle callbacks. ON_CREATE gets the client. ON_RESUME
 * checks fine-location permission and then either starts high-accuracy updates or asks the View
 * for permission. ON_PAUSE removes the updates. Each fix the callback receives is cached as the
 * last known location and passed to the View. A settings check runs beside the update request, and
 * a resolvable settings failure goes to the View. If ON_RESUME came before ON_CREATE, the client
 * would still be null and the safe call would skip the request.
 */
package com.garroto.ui.dashboard.locationservice

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest

/**
 * Requested update interval in milliseconds, so one second between fixes.
 */
private const val GPS_MINIMUM_SAMPLE_TIME = 1000L

class GarroToLocationService(val context: Context, val view: View) : LocationService,
    LifecycleObserver {


    private var fusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Newest fix seen by the callback. It stays null until the first result and is not cleared on
     * pause.
     */
    private var location: Location? = null

    interface View {
        fun locationUpdated(location: Location)
        fun locationNotEnabled(exception: ResolvableApiException)
        fun requiresLocationPermission()
    }

    /**
     * A batch is handled in order: each location overwrites the cache and is sent to the View, so
     * the cache ends on the batch's last element. A null result is ignored.
     */
    private val locationCallback: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult?) {
            locationResult ?: return
            for (location in locationResult.locations) {
                this@GarroToLocationService.location = location
                view.locationUpdated(location)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun getFusedLocationProvider() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
    }

    override fun getLastKnownLocation(): Location? {
        return location
    }

    override fun locationObserver(): LifecycleObserver {
        return this
    }

    /**
     * Permission is checked on every resume, so a permission granted while paused takes effect on
     * the next resume.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resumeLocationService() {
        if (isLocationPermissionGranted()) {
            startLocationUpdates()
        } else {
            view.requiresLocationPermission()
        }
    }

    fun startLocationUpdates() {
        val locationRequest = LocationRequest()
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        val client = LocationServices.getSettingsClient(context)
        val task = client.checkLocationSettings(builder.build())
        // Only resolvable failures reach the View. Any other settings failure is dropped here.
        task.addOnFailureListener { e ->
            // check if the exception is capable of being resolved with a resolution
            if (e is ResolvableApiException) {
                view.locationNotEnabled(e)
            }
        }
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        locationRequest.interval = GPS_MINIMUM_SAMPLE_TIME

        // Updates go to the single locationCallback instance. Nothing is requested if the client
        // has not been set yet.
        fusedLocationClient?.requestLocationUpdates(locationRequest, locationCallback, null)
    }

    /**
     * Works only because the same callback object is passed here as in startLocationUpdates.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun stopLocationUpdates() {
        fusedLocationClient?.removeLocationUpdates(locationCallback)
    }

    private fun isLocationPermissionGranted(): Boolean =
        ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
}
