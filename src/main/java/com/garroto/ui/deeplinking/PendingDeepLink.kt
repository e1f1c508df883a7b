/*
 * Contract for storing and reading one pending DeepLink, where null clears it.
 */
package com.garroto.ui.deeplinking

interface PendingDeepLink {
    fun setDeepLink(deeplink: DeepLink?)
    fun getDeepLink(): DeepLink?
}
