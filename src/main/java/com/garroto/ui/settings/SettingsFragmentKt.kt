/*
 * Declares a file-private tag string, visible only within this file.
 */
package com.garroto.ui.settings

private const val SETTINGS_TAG = "settings_tag"
