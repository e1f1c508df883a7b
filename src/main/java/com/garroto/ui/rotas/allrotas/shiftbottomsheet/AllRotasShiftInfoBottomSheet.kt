/*
 * Holds one internal string constant shared within this package.
 */
package com.garroto.ui.rotas.allrotas.shiftbottomsheet

internal const val ALL_ROTAS_SHIFT_INFO = "allRotasShiftInfo"
