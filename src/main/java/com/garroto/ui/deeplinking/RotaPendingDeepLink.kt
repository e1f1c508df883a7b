/*
 * Stores the pending deep link in a companion field shared by every instance until replaced or
 * cleared.
 */
package com.garroto.ui.deeplinking

class RotaPendingDeepLink : PendingDeepLink {
    override fun setDeepLink(deeplink: DeepLink?) {
        Companion.deepLink = deeplink
    }

    override fun getDeepLink(): DeepLink? {
        return deepLink
    }

    companion object {
        var deepLink: DeepLink? = null
    }
}
