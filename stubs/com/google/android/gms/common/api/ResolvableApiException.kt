// A stand-in for Play services' ResolvableApiException, written from this app's calls: the served
// Play services libraries need the Play services app, which Robolectric doesn't have.
package com.google.android.gms.common.api

import android.app.PendingIntent

/** A failure the user can resolve by starting [resolution]. */
class ResolvableApiException(val resolution: PendingIntent, message: String) : Exception(message)
