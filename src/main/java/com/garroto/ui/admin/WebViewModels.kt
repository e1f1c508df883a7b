/*
 * Sealed set of payloads for the admin web view: tokens, page addresses, account summaries and
 * clocking requests that carry a success callback.
 */
package com.garroto.ui.admin

import com.garroto.ui.dashboard.ClockInRequestUIModel

sealed class WebViewModels {
    data class WebViewToken(val tkn: String?, val accntId: String) : WebViewModels()
    data class WebViewAddress(val url: String,val tkn: String?, val accntId: String) : WebViewModels()
    data class AccountDetails(val id: Int, val name: String) : WebViewModels()
    /**
     * requestSuccess is a var, so the callback can be swapped after construction.
     */
    data class WebMakeClockingRequest(
        var requestSuccess: () -> Unit,
        val clockInRequestDetails: ClockInRequestUIModel
    ) : WebViewModels()
}
