/*
 * Lists the two external pages. Each one gives its address and a string resource id for the
 * action-bar title, and RotaWebViewFragment reads both.
 */
package com.garroto.ui.webpages

import com.garroto.R

enum class URLS{
    SUPPORT{
        override val url: String
            get() = "https://help.staffplanner.example/en/collections/1586270-staffplanner-for-employees"
        override val title: Int
            get() = R.string.webpage_title_support
    },
    FEEDBACK {
        override val url: String
            get() = "https://staffplanner.example/employee-app-feedback/"
        override val title: Int
            get() = R.string.webpage_title_feedback
    };

    /**
     * FEEDBACK's address ends with "/", and the fragment appends the "?" query string directly
     * after it.
     */
    abstract val url: String
    abstract val title : Int


}
