// A stand-in for Merlin (com.novoda.merlin), written from this app's calls, because Merlin is not
// served by any registry here. It works from Android's ConnectivityManager: the active network for
// a quick check, and a network callback, while bound, for reconnection.
package com.novoda.merlin

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper

/** Told when a network becomes available. */
fun interface Connectable {
    fun onConnect()
}

/** Answers whether the device is connected now. */
class MerlinsBeard private constructor(private val connectivityManager: ConnectivityManager) {

    @Suppress("DEPRECATION")
    val isConnected: Boolean
        get() = connectivityManager.activeNetworkInfo?.isConnected == true

    class Builder {
        fun build(context: Context) = MerlinsBeard(
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        )
    }
}

/** Calls its connectables on the main thread when a network becomes available between bind and unbind. */
class Merlin private constructor(context: Context, private val connectableCallbacks: Boolean) {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val mainHandler = Handler(Looper.getMainLooper())
    private val connectables = mutableListOf<Connectable>()
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    fun registerConnectable(connectable: Connectable) {
        check(connectableCallbacks) { "Build Merlin withConnectableCallbacks() to register a Connectable" }
        connectables.add(connectable)
    }

    fun bind() {
        if (networkCallback != null) return
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                mainHandler.post { connectables.toList().forEach { it.onConnect() } }
            }
        }
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        connectivityManager.registerNetworkCallback(request, callback)
        networkCallback = callback
    }

    fun unbind() {
        networkCallback?.let { connectivityManager.unregisterNetworkCallback(it) }
        networkCallback = null
        mainHandler.removeCallbacksAndMessages(null)
    }

    class Builder {
        private var connectableCallbacks = false

        fun withConnectableCallbacks() = apply { connectableCallbacks = true }

        fun build(context: Context) = Merlin(context.applicationContext, connectableCallbacks)
    }
}
