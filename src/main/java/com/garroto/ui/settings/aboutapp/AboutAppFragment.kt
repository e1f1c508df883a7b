package com.garroto.ui.settings.aboutapp

/**
 * File-private tag; only code in this file can reference it.
 */
private const val ABOUT_APP_TAG = "about_app_tag"
