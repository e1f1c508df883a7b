// A stand-in for Firebase Crashlytics, written from this app's calls: the served Firebase
// libraries need Google Play services and Firebase's servers, which can't start offline under
// Robolectric. Recorded exceptions and custom keys are kept in memory and written to the log.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
    val recordedExceptions: MutableList<Throwable> = java.util.Collections.synchronizedList(ArrayList())
    val customKeys: MutableMap<String, Any> = java.util.concurrent.ConcurrentHashMap()

    fun recordException(throwable: Throwable) {
        recordedExceptions.add(throwable)
        Log.w("FirebaseCrashlytics", "Recorded non-fatal exception", throwable)
    }

    fun setCustomKey(key: String, value: Int) {
        customKeys[key] = value
    }

    companion object {
        private val shared by lazy { FirebaseCrashlytics() }

        fun getInstance(): FirebaseCrashlytics = shared
    }
}
