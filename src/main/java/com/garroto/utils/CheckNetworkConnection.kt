/*
 * Declares a single check for whether a network connection is available.
 */
package com.garroto.utils

interface CheckNetworkConnection {
    fun isConnected():Boolean
}
