// A stand-in for Play services' fused location API (com.google.android.gms.location), written
// from this app's calls: the served Play services libraries need the Play services app, which
// Robolectric doesn't have. It hands on to Android's LocationManager (the GPS and network
// providers), so a test can give fixes through ShadowLocationManager.
package com.google.android.gms.location

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.Task

object LocationServices {
    fun getFusedLocationProviderClient(context: Context) = FusedLocationProviderClient(context)

    fun getSettingsClient(context: Context) = SettingsClient(context)
}

class LocationRequest {
    /** PRIORITY_HIGH_ACCURACY uses GPS as well as the network; any other priority the network alone. */
    var priority = 0
    /** Wished time between fixes, in milliseconds. */
    var interval = 60_000L

    internal val providers
        get() = if (priority == PRIORITY_HIGH_ACCURACY) listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
        else listOf(LocationManager.NETWORK_PROVIDER)

    companion object {
        const val PRIORITY_HIGH_ACCURACY = 100
    }
}

class LocationSettingsRequest private constructor(internal val requests: List<LocationRequest>) {
    class Builder {
        private val requests = ArrayList<LocationRequest>()

        fun addLocationRequest(request: LocationRequest) = apply { requests.add(request) }

        fun build() = LocationSettingsRequest(requests.toList())
    }
}

class LocationResult(val locations: List<Location>)

abstract class LocationCallback {
    open fun onLocationResult(locationResult: LocationResult?) {}
}

class SettingsClient internal constructor(private val context: Context) {
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * Succeeds when every request has a provider of its priority switched on; otherwise fails
     * with a resolution that opens the system's location settings.
     */
    fun checkLocationSettings(request: LocationSettingsRequest): Task<Unit> {
        val task = Task<Unit>()
        if (request.requests.all { r -> r.providers.any { locationManager.isProviderEnabled(it) } }) {
            task.complete(Unit)
        } else {
            val settings = PendingIntent.getActivity(
                context, 0, Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE
            )
            task.fail(ResolvableApiException(settings, "Location settings are not satisfied"))
        }
        return task
    }
}

class FusedLocationProviderClient internal constructor(context: Context) {
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val listeners = HashMap<LocationCallback, LocationListener>()

    /** Fixes from every enabled provider of the request's priority go to [callback] on [looper] (the caller's looper when null). */
    @SuppressLint("MissingPermission")
    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper?) {
        removeLocationUpdates(callback)
        val listener = LocationListener { callback.onLocationResult(LocationResult(listOf(it))) }
        listeners[callback] = listener
        val callbackLooper = looper ?: Looper.myLooper() ?: Looper.getMainLooper()
        request.providers.filter { locationManager.isProviderEnabled(it) }.forEach {
            locationManager.requestLocationUpdates(it, request.interval, 0f, listener, callbackLooper)
        }
    }

    fun removeLocationUpdates(callback: LocationCallback) {
        listeners.remove(callback)?.let { locationManager.removeUpdates(it) }
    }
}
