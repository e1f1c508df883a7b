/*
 * Top-level constants shared by the clock-in screen code. They are only declared here.
 */
package com.garroto.ui.dashboard.newclockin

const val DEFAULT_MAP_HEIGHT = 16f

const val REQUEST_ENABLE_LOCATION_SETTING = 12

const val DATA_TO_CLOCK_IN = "dataToClockin"
