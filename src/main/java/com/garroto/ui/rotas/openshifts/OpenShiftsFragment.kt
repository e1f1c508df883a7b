package com.garroto.ui.rotas.openshifts

/**
 * Top-level public const, inlined at each use site at compile time.
 */
const val CLAIM_OPEN_SHIFT_TAG = "Claim Open Shift"
