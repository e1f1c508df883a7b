/*
 * Hosts the admin web portal inside a WebView and turns navigation inside the page into native
 * actions. Once the view is created it hides the parent's bottom menu and the activity toolbar,
 * configures the WebView and observes the view model. That view model's content events load the
 * portal with a token, open a given address, start a clocking dialog or switch the account. After
 * the first resource loads, a coroutine reads the page URL every 100 ms and matches each new URL
 * against clocking paths, the login page or an account id, forwarding the result to the view model
 * or the shared GlobalStatesViewModel. The WebView field is null after the view is destroyed, so
 * every use of it goes through a safe call.
 */
package com.garroto.ui.admin

import android.annotation.TargetApi
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.text.isDigitsOnly
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.garroto.R
import com.garroto.globalstate.GlobalPayLoad
import com.garroto.globalstate.GlobalStatesViewModel
import com.garroto.ui.base.BaseFeatureFragment
import com.garroto.ui.dashboard.newclockin.ClockInFragment
import com.garroto.ui.dashboard.newclockin.DATA_TO_CLOCK_IN
import com.garroto.ui.dashboard.newclockin.ClockingType
import com.garroto.utils.ViewLce
import com.garroto.utils.extensions.android.show
import com.garroto.utils.extensions.android.snackbarError

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Returned as featureTag so this screen is identified as the admin feature.
 */
const val ADMIN_FEATURE = "admin_feature"

/**
 * With a 100 ms delay per round, this count keeps the poll going far longer than any session, so
 * in practice it ends only when lifecycleScope is cancelled.
 */
private const val MAX_NO_OF_REPEATS = 999999999
private const val URL_POLL_DELAY = 100L

private const val CLOCK_IN_NO_SHIFT = "/in-no-shift"
private const val CLOCK_IN = "/in"
private const val CLOCK_OUT = "/out"
private const val START_BREAK = "/start-break"
private const val END_BREAK = "/end-break"
private const val LOGIN = "login"

/**
 * URLs containing this path are ignored; it is tested before the clocking paths, so "/information"
 * never counts as "/in".
 */
private const val urlToIgnore = "/information"

class AdminWebViewFragment : Fragment(), BaseFeatureFragment {

    override val featureTag = ADMIN_FEATURE
    private var webView: WebView? = null
    /**
     * Holds the last URL text the poll saw; only a change is acted on, so one clocking page does
     * not fire again every 100 ms.
     */
    private var prevUrl = ""
    private val viewModel by viewModel<AdminWebViewViewModel>()
    private val statesViewModel by sharedViewModel<GlobalStatesViewModel>()

    /**
     * Lets onLoadResource start urlPoll on the first resource load only.
     */
    private var isInitialLoad = true

    // Polls the page's current URL to react to navigation inside the web app
    private val urlPoll = lifecycleScope.launch(start = CoroutineStart.LAZY) {
        // The job is created lazily in lifecycleScope, so it starts only when started explicitly
        // and is cancelled with the fragment's lifecycle, not when only its view goes.
        repeat(MAX_NO_OF_REPEATS) {
            delay(URL_POLL_DELAY)
            evaluateUrl()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.admin_webview_activity, container, false)
    }

    override fun onDestroyView() {
        // Drops the WebView so the still-running poll and later observer calls find null and do
        // nothing with a destroyed view.
        webView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The parent fragment's view must contain the bottom menu, because the !! throws
        // otherwise; the toolbar lookup may find nothing.
        requireParentFragment().let { fragment ->
            fragment.view
                ?.findViewById<View>(R.id.fragment_app_bottom_menu)!!
                .isVisible = false

            fragment.activity
                ?.findViewById<Toolbar>(R.id.toolbar)
                ?.isVisible = false
        }

        webView = view?.findViewById<WebView>(R.id.admin_webview)
            ?.apply {

                settings.apply {

                    // Pinch zoom stays available while the on-screen zoom buttons are hidden.
                    displayZoomControls = false
                    useWideViewPort = true
                    builtInZoomControls = true
                    javaScriptEnabled = true
                }

                webViewClient = object : WebViewClient() {

                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        request: WebResourceRequest?,
                    ): Boolean {

                        // Returning true keeps the WebView from loading the request, so only links
                        // on the portal host open in place; a null request or URL also yields
                        // true.
                        return request?.url?.host != "portal.teamshifts.example"
                    }

                    override fun onLoadResource(view: WebView?, url: String?) {

                        // The poll is started here rather than at construction, so it begins once
                        // a page is actually loading.
                        if (isInitialLoad) {

                            isInitialLoad = false
                            urlPoll.start()
                        }
                        super.onLoadResource(view, url)
                    }
                }

                // Back presses walk the web history first; returning false when there is no
                // history lets the key event go on to normal handling.
                setOnKeyListener { _, keyCode, event ->

                    if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.action == KeyEvent.ACTION_UP
                        && this.canGoBack()
                    ) {

                        this@apply.goBack()
                        true
                    }
                    else {

                        false
                    }
                }
            }

        viewModel.show.observe(viewLifecycleOwner) { lce: ViewLce<WebViewModels> ->

            when (lce) {

                is ViewLce.Error -> {

                    // An error is shown and then the user is logged out, but only while the
                    // fragment is attached.
                    if (isAdded) {

                        webView?.snackbarError(lce.error)
                        statesViewModel.logout()
                    }
                }
                is ViewLce.Loading -> {

                }
                is ViewLce.Content -> {

                    // Each content type goes to its own handler: a token to checkGlobalNav, an
                    // address to loadWebAddressUrl, a clocking request to clockingEvent, and
                    // account details to the shared account change.
                    when (val content = lce.content) {

                        is WebViewModels.WebViewToken -> {

                            checkGlobalNav(content)
                        }
                        is WebViewModels.WebViewAddress -> {

                            loadWebAddressUrl(content)
                        }
                        is WebViewModels.WebMakeClockingRequest -> {

                            clockingEvent(content)
                        }
                        is WebViewModels.AccountDetails -> {

                            if (isAdded) {

                                statesViewModel.changeAccount(content.id, content.name)
                            }
                        }
                        else -> { }
                    }
                }
            }
        }
    }

    private fun clockingEvent(content: WebViewModels.WebMakeClockingRequest) {

        // Without location permission, the permission is requested and this attempt only shows an
        // error.
        if (isLocationPermissionGranted()) {

            ClockInFragment().apply {

                arguments = Bundle().apply {

                    putSerializable(DATA_TO_CLOCK_IN, content.clockInRequestDetails)
                }
                // The requestSuccess callback is passed on so the dialog can report completion.
                this.setOnComplete(content.requestSuccess)

            }.show(requireActivity())
        } else {

            webView?.snackbarError(getString(R.string.admin_location_permission_not_given))
        }

        // Going back in both cases leaves the clocking URL, so the poll sees a new URL and a later
        // visit to the same path can trigger again.
        webView?.goBack()
    }

    private fun loadWebViewUrl(content: WebViewModels.WebViewToken) {

        val placeholder = getString(R.string.admin_web_view_auth_placeholder, content.tkn)
        // For example, an accntId of 42 gives the portal root, then "42", then the formatted auth
        // placeholder text carrying the token.
        val url = "https://portal.teamshifts.example/${content.accntId}$placeholder"
        webView?.loadUrl(url, getCustomHeaders())
    }

    private fun loadWebAddressUrl(content: WebViewModels.WebViewAddress) {

        val address = Uri.parse(content.url)
        // Only https addresses on the portal host are loaded, compared ignoring case; anything
        // else is dropped without notice.
        if (!"https".equals(address.scheme, ignoreCase = true)
            || !"portal.teamshifts.example".equals(address.host, ignoreCase = true)
        ) {
            return
        }

        val placeholder = getString(R.string.admin_web_view_auth_placeholder, content.tkn)
        val url = "${content.url}$placeholder"
        webView?.loadUrl(url, getCustomHeaders())
    }

    /**
     * These headers go with every portal load made by this fragment.
     */
    private fun getCustomHeaders(): Map<String, String> {

        return HashMap<String, String>().apply {

            val deviceID = Settings.Secure.getString(activity?.contentResolver, Settings.Secure.ANDROID_ID)

            put("is-app", "1")
            put("is-android", "1")

            put("user-pushID", "")
            put("user-pushID-hash", "")

            put("version", "3.3.11")
            put("os-version", Build.VERSION.RELEASE)

            // The device id headers are added only when Android returns a non-empty id, sending
            // both the raw id and its hash.
            if (deviceID?.isNotEmpty() == true) {

                put("user-device-id", deviceID)
                put(
                    "user-device-id-hash",
                    hashId(deviceID)
                )
            }
        }
    }

    /**
     * Builds an uppercase hex MD5 digest with two digits per byte, so byte 10 becomes "0A" and the
     * 16-byte digest becomes 32 characters; returns an empty string if MD5 is unavailable.
     */
    private fun hashId(id: String): String {

        return try {

            MessageDigest
                .getInstance("MD5")
                .digest(id.toByteArray())
                .fold(StringBuilder()) { sb: StringBuilder, it: Byte -> sb.append("%02X".format(it)) }
                .toString()
        }
        catch (ce: NoSuchAlgorithmException) {

            ""
        }
    }

    private fun evaluateUrl() {

        // evaluateJavascript delivers the value JSON-encoded, so the URL arrives wrapped in double
        // quotes; the quote checks below rely on this.
        webView?.evaluateJavascript("window.location.href;") { result: String ->

            if (result != prevUrl) {

                prevUrl = result

                // "/information" and "/in-no-shift" are tested first. CLOCK_IN and CLOCK_OUT must end a
                // path part, so a path that only starts with "in" or "out" does not clock.
                when {

                    urlToIgnore in result -> {

                    }
                    CLOCK_IN_NO_SHIFT in result -> {

                        viewModel.clocking(ClockingType.CLOCK_IN_NO_SHIFT)
                    }
                    hasPathPart(result, CLOCK_IN) -> {

                        viewModel.clocking(ClockingType.CLOCK_IN)
                    }
                    hasPathPart(result, CLOCK_OUT) -> {

                        viewModel.clocking(ClockingType.CLOCK_OUT)
                    }
                    START_BREAK in result -> {

                        viewModel.clocking(ClockingType.START_BREAK)
                    }
                    END_BREAK in result -> {

                        viewModel.clocking(ClockingType.END_BREAK)
                    }

                    // Any URL containing "login" logs out, but only while the fragment is
                    // attached.
                    LOGIN in result && isAdded -> {

                        statesViewModel.logout()
                    }

                    else -> {
                        // For example, a quoted portal URL ending "/42/schedule" loses its quotes
                        // and then the portal prefix, leaving "42/schedule", and the text before
                        // the first "/" gives "42".
                        val account = result
                            .removeSurrounding("\"")
                            .removePrefix("https://portal.teamshifts.example/")
                            .substringBefore("/")

                        // An account lookup is made only for a non-blank, all-digit segment that
                        // differs from the current viewModel.account and is not a leftover portal
                        // URL, about:blank or a query string.
                        if (account != viewModel.account.toString() && "https://portal.teamshifts.example/" !in account && account != "about:blank" && "?" !in account && account.isNotBlank() && account.isDigitsOnly()) {

                            viewModel.getAccountName(account.toInt())
                        }
                    }
                }
            }
        }
    }

    private fun hasPathPart(url: String, part: String): Boolean =
        Regex(Regex.escape(part) + "(?=[/?#\"]|$)").containsMatchIn(url)

    private fun isLocationPermissionGranted(): Boolean {

        // If permission is not granted, it is requested with request code 0x00c8 and false is
        // returned at once, without waiting for the user's answer.
        return if (ContextCompat.checkSelfPermission(this.requireContext(), "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            true
        } else {
            requestPermissions(arrayOf("android.permission.ACCESS_FINE_LOCATION"), 0x00c8)
            false
        }
    }

    private fun checkGlobalNav(content: WebViewModels.WebViewToken) {

        // The payload is read from the arguments under "from_global_navigation" and kept only if
        // it is an AdminPayLoads.
        val gloablPayLoad = arguments
            ?.getSerializable("from_global_navigation") as? GlobalPayLoad.AdminPayLoads

        // With no payload, the account's start page loads. With a payload, the arguments are
        // cleared first so it is used only once, and later tokens load the start page.
        if (gloablPayLoad == null) {

            loadWebViewUrl(content)
        } else {

            // Clear from navigation
            arguments = null

            when(gloablPayLoad) {

                is GlobalPayLoad.AdminPayLoads.ShowPage -> {

                    // ShowPage hands its url to the view model's openUrl instead of loading it
                    // here.
                    val url = gloablPayLoad.url
                    viewModel.openUrl(url)
                }
            }
        }
    }

    private fun toast(fragment: Fragment, message: String) {

        // Shows a short toast with the given fragment's context; requireContext throws if that
        // fragment is not attached.
        Toast.makeText(
            fragment.requireContext(),
            message,
            Toast.LENGTH_SHORT
        ).show()
    }
}
