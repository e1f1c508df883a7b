package com.garroto.utils

import android.content.Context

import com.novoda.merlin.MerlinsBeard

class MerlinCheckNetworkConnection(contextCompat: Context) : CheckNetworkConnection {
    private val quickCheck: MerlinsBeard = MerlinsBeard.Builder().build(contextCompat)
    /**
     * Read once at construction, so this is a snapshot that later network changes do not update.
     */
    override val isConnected = quickCheck.isConnected
}
