// A stand-in for Firebase Analytics, written from this app's calls: the served Firebase libraries
// need Google Play services and Firebase's servers, which can't start offline under Robolectric.
// Logged events are kept in memory.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {
    /** Every logged event, oldest first, with a copy of its parameters. */
    val loggedEvents: MutableList<Pair<String, Bundle>> = java.util.Collections.synchronizedList(ArrayList())

    fun logEvent(name: String, params: Bundle?) {
        loggedEvents.add(name to Bundle(params ?: Bundle.EMPTY))
    }

    companion object {
        private val shared by lazy { FirebaseAnalytics() }

        @Suppress("UNUSED_PARAMETER")
        fun getInstance(context: Context): FirebaseAnalytics = shared
    }
}
