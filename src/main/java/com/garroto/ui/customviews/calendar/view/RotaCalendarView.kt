package com.garroto.ui.customviews.calendar.view

/**
 * File-private, so every calendar animation here shares one length.
 */
private const val CALENDAR_ANIM_DURATION = 250L
