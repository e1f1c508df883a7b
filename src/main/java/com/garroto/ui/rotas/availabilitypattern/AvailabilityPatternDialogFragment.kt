package com.garroto.ui.rotas.availabilitypattern

/**
 * Public, so whoever builds the dialog's arguments uses the same key it reads the pattern from.
 */
const val PATTERN_ARGS_KEY = "pattern"
private const val DATE_PICKER_TAG = "date_picker"
