// A stand-in for the Google Maps SDK (com.google.android.gms.maps), written from this app's calls:
// the served Maps library needs the Play services app and Google's map servers, which Robolectric
// doesn't have. MapView is a plain view that draws no map; its GoogleMap keeps the camera and the
// settings it is given. The lifecycle calls have nothing to start or stop, as no map is loaded.
package com.google.android.gms.maps

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val map = GoogleMap()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun onCreate(savedInstanceState: Bundle?) {}
    fun onResume() {}
    fun onPause() {}
    fun onStop() {}

    /** Drops map-ready calls that have not run yet. */
    fun onDestroy() {
        mainHandler.removeCallbacksAndMessages(null)
    }

    /** The map is handed over on the main thread, after the current work, as the real map arrives once loaded. */
    fun getMapAsync(callback: OnMapReadyCallback) {
        mainHandler.post { callback.onMapReady(map) }
    }
}

class GoogleMap internal constructor() {
    var isMyLocationEnabled = false
    val uiSettings = UiSettings()
    var cameraPosition = CameraPosition(LatLng(0.0, 0.0), 2f)
        private set
    /** The insets that the map's centre is measured within. */
    val padding = Rect()

    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        padding.set(left, top, right, bottom)
    }

    fun moveCamera(update: CameraUpdate) {
        cameraPosition = CameraPosition(update.target, update.zoom)
    }
}

class UiSettings internal constructor() {
    var isMyLocationButtonEnabled = true
    var areAllGesturesEnabled = true
        private set

    fun setAllGesturesEnabled(enabled: Boolean) {
        areAllGesturesEnabled = enabled
    }
}

class CameraUpdate internal constructor(internal val target: LatLng, internal val zoom: Float)

object CameraUpdateFactory {
    fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate(latLng, zoom)
}
