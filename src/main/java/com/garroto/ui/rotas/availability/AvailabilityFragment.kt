package com.garroto.ui.rotas.availability

/**
 * Public, so other files can find the form by this tag.
 */
const val FORM_TAG = "Pattern Form"
/**
 * File-private; only this file looks up the summary sheet.
 */
private const val SUMMARY_SHEET_TAG = "Pattern Summary Sheet"
