/*
 * Input for RotaShiftSwapView.setHistory: admin-approval requirement plus optional swap details.
 */
package com.garroto.ui.customviews.rotashiftswaps

import com.garroto.ui.rotas.myrotas.MyRotasSwapDetail

data class RotaShiftSwaps(
        val swapRequiresAdmin: Boolean,
        val details: List<MyRotasSwapDetail>?
)
