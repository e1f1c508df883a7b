package com.garroto.ui.timesheets

// Timestamp far in the future
private const val IMPOSSIBLE_TIME_IN_FUTURE = 9999999999999L
