package com.garroto.ui.settings.clockinpin

// Shown in place of the PIN when the user has none set
const val NULL_PIN_PLACEHOLDER = "----"
