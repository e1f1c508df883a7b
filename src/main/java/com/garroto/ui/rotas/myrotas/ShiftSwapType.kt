/*
 * Names the two kinds of shift swap request, COVER and SWAP.
 */
package com.garroto.ui.rotas.myrotas

enum class ShiftSwapType {
    COVER,
    SWAP
}
