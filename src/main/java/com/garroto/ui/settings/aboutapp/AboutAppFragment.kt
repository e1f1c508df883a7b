/*
 * Inflates a fixed layout and fills its version text with the injected auth repository's version
 * name, formatted through a string resource, and exposes a constant feature tag.
 */
package com.garroto.ui.settings.aboutapp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.garroto.R
import com.garroto.services.AuthRepo
import com.garroto.ui.base.BaseFeatureFragment
import org.koin.android.ext.android.inject

private const val ABOUT_APP_TAG = "about_app_tag"

/**
 * Shows the app's name and installed version.
 */
class AboutAppFragment : Fragment(), BaseFeatureFragment {

    private val authRepo: AuthRepo by inject()
    /**
     * The tag is a file-level constant, so every instance reports the same identifier through
     * BaseFeatureFragment.
     */
    override val featureTag: String = ABOUT_APP_TAG

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_about_app, container, false).apply {
        // This runs inside apply on the freshly inflated root, so findViewById searches the new
        // view before it is returned.
        findViewById<TextView>(R.id.about_app_version).text = getString(R.string.about_app_version, authRepo.versionName)
    }
}
