package com.garroto.utils

import android.content.Context

import com.novoda.merlin.MerlinsBeard

class MerlinCheckNetworkConnection(contextCompat: Context) : CheckNetworkConnection {
    private val quickCheck: MerlinsBeard = MerlinsBeard.Builder().build(contextCompat)
    /**
     * Asked on each call, so it follows network changes.
     */
    override fun isConnected() = quickCheck.isConnected
}
