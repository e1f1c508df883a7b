// Model types of the Google Maps SDK stand-in (see ../MapView.kt), written from this app's calls.
package com.google.android.gms.maps.model

data class LatLng(val latitude: Double, val longitude: Double)

data class CameraPosition(val target: LatLng, val zoom: Float)
