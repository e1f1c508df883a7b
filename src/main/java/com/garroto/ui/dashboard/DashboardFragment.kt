package com.garroto.ui.dashboard

const val DASHBOARD_TAG = "dashboard_tag"
/**
 * Request code that identifies the fine location permission request in its result.
 */
const val PERMISSION_FOR_FINE_LOCATION = 200
