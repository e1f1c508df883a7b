/*
 * Provides a WebView subclass that, on API 21 and 22 only, is built on a context from
 * createConfigurationContext with an empty Configuration instead of the caller's context. On other
 * API levels the caller's context passes through unchanged.
 */
package com.garroto.ui.webpages

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView

class GarroToWebView : WebView {
    companion object {
        // On API 21 and 22 the WebView is created with a fresh configuration context
        private fun getFixedContext(context: Context): Context {
            return if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
                context.createConfigurationContext(Configuration())
            } else context
        }
    }

    /**
     * All three constructors send the context through getFixedContext, so the substitution applies
     * whether the view is created in code or inflated from XML.
     */
    constructor(context: Context) : super(getFixedContext(context))
    constructor(context: Context, attrs: AttributeSet?) : super(getFixedContext(context),attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(getFixedContext(context),attrs,defStyleAttr)
}
