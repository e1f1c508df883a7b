package com.garroto.ui.timesheets

/**
 * This tag is private, so only this file can use it.
 */
private const val TIME_SHEET_TAG = "time_sheet_tag"
