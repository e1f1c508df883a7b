package com.garroto.ui.settings.userdetails

/**
 * A percentage, so it is meant to stay within 0 to 100.
 */
private const val COMPRESS_PERCENT = 70
private const val SIZE_PX = 300.0
