/*
 * Shows one external web page inside a GarroToWebView and handles how the user moves around in it.
 * onViewCreated reads a WebPayLoads from the "from_global_navigation" argument, shows the loader,
 * installs mWebViewClient and turns on JavaScript. It then picks the support or feedback page and
 * action-bar title, and shows the up arrow, which onDestroyView hides again. The client keeps
 * links on the planner domain inside the view and sends other links to an external app.
 */
package com.garroto.ui.webpages

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.garroto.R
import com.garroto.globalstate.GlobalPayLoad
import com.garroto.globalstate.GlobalState
import com.garroto.globalstate.GlobalStatesViewModel
import com.garroto.services.AuthRepo
import com.garroto.services.getCustomHeaders
import com.garroto.ui.base.BaseFeatureFragment
import com.garroto.utils.loadinguis.GarroToLoader
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

private const val ROTA_HOME_PAGE =  "https://app.staffplanner.example/"
private const val WEBVIEW_TAG = "webview_tag"

class RotaWebViewFragment : Fragment(), BaseFeatureFragment {

    private val globalEvents: GlobalStatesViewModel by sharedViewModel()
    private val authRepo: AuthRepo by inject()

    override val featureTag: String = WEBVIEW_TAG

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_webview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The payload is null when there are no arguments or the key is absent.
        val payLoad = arguments?.let {
            @Suppress("UNCHECKED_CAST")
            it.getSerializable("from_global_navigation") as GlobalPayLoad.WebPayLoads?
        }

        // WebView Setup Section
        // Show loading
        view?.findViewById<GarroToLoader>(R.id.webview_loading)!!.showLoading()

        // Set web view client capabilities
        view?.findViewById<GarroToWebView>(R.id.webView)!!.webViewClient = mWebViewClient

        // Enable JavaScript
        view?.findViewById<GarroToWebView>(R.id.webView)!!.settings.javaScriptEnabled = true

        // Listen to back button
        view.findViewById<GarroToWebView>(R.id.webView)!!.setOnKeyListener { _, keyCode, event ->
            if (
                keyCode === KeyEvent.KEYCODE_BACK &&
                event.action === KeyEvent.ACTION_UP &&
                this@RotaWebViewFragment.view?.findViewById<GarroToWebView>(R.id.webView)
                    ?.canGoBack() == true
            ) {
                // Only the key-up of BACK is consumed, and only while the page has history.
                // Returning true keeps the activity from also handling that press.
                this@RotaWebViewFragment.view?.findViewById<GarroToWebView>(R.id.webView)?.goBack()
                return@setOnKeyListener true
            }
            // Returning false lets the back press reach the activity as usual.
            false
        }


        // HelpAndSupport and FeedBack each choose a page. Any other payload, or null, loads
        // nothing.
        when(payLoad) {
            is GlobalPayLoad.WebPayLoads.HelpAndSupport -> renderAsSupport()
            is GlobalPayLoad.WebPayLoads.FeedBack -> renderAsFeedBack(payLoad)
            else -> Unit
        }

        // The host is cast to AppCompatActivity. The up arrow uses a white back icon.
        val actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar?.setDisplayShowHomeEnabled(true)
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setHomeAsUpIndicator(R.drawable.ic_back_arrow_white)

    }

    /**
     * The address is the FEEDBACK base plus the query from getFeedbackURLParameters, for example
     * ".../employee-app-feedback/?Device-Os=android&user_id=7".
     */
    private fun renderAsFeedBack(payLoad: GlobalPayLoad.WebPayLoads.FeedBack) {
        (activity as AppCompatActivity).supportActionBar?.title = resources.getString(URLS.FEEDBACK.title)
        view?.findViewById<GarroToWebView>(R.id.webView)!!.loadUrl(
            URLS.FEEDBACK.url + getFeedbackURLParameters(
                getCustomHeaders(authRepo),payLoad.userId,payLoad.email))
    }

    private fun renderAsSupport() {
        (activity as AppCompatActivity).supportActionBar?.title = resources.getString(URLS.SUPPORT.title)
        view?.findViewById<GarroToWebView>(R.id.webView)!!.loadUrl(URLS.SUPPORT.url)
    }

    /**
     * This client serves every page load in this view, including links that are followed inside
     * it.
     */
    private val mWebViewClient: WebViewClient = object : WebViewClient() {
        // Remove loading the page if it is already loaded
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // The lookup goes through the fragment's view, which is null after onDestroyView. In
            // that case the safe calls do nothing.
            this@RotaWebViewFragment.view?.findViewById<GarroToLoader>(R.id.webview_loading)?.removeLoading()
        }
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {

            // Null url.. Do nothing and exit
            when(url) {
                // Returning true tells the WebView not to load anything.
                null -> return true
            }
             // The home-page check is an exact string match. So any other URL containing the
             // domain, such as a help.staffplanner.example page, loads inside this view. The exact
             // home address falls through to the external handling below.
             if (url != ROTA_HOME_PAGE && url!!.contains("staffplanner.example")) {
                view?.loadUrl(url)
                return true
            }

            // Everything else is offered to other apps through an ACTION_VIEW intent.
            val intent =  Intent(Intent.ACTION_VIEW, Uri.parse(url))

            // A null result means no installed app can handle the URL. Then the user is sent to
            // settings and shown an error message.
            if (intent.resolveActivity(requireActivity().packageManager) != null) {
                startActivity(intent)
            } else {
                globalEvents.navigateToFeature(GlobalState.GlobalNavigationModel.NavToSettings())
                globalEvents.showErrorMessage(getString(R.string.cannot_launch_external))
            }
            // Every branch returns true, so the WebView never loads these URLs by itself.
            return true
        }
    }

    // Revert back the top bar
    override fun onDestroyView() {
        // Hides the arrow again, but the title set by renderAs... is left in place.
        super.onDestroyView()
        val actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar?.setDisplayShowHomeEnabled(false)
        actionBar?.setDisplayHomeAsUpEnabled(false)
    }
}
