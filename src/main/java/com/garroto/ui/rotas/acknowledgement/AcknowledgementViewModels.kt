/*
 * Payloads for the acknowledgement screen: the shift list to show, or a batch status that goes
 * from STARTED_BATCH to BATCH_DONE per batch, then to FINISHED.
 */
package com.garroto.ui.rotas.acknowledgement

import com.garroto.ui.rotas.allrotas.UnacknowledgedShiftDetails

sealed class AcknowledgementViewModels : AcknowledgementView {
    data class AcknowledgementData(val shifts: List<UnacknowledgedShiftDetails>) : AcknowledgementViewModels()
    data class AcknowledgmentStatus(val status: AcknowledgementStatus) : AcknowledgementViewModels()

    enum class AcknowledgementStatus {
        STARTED_BATCH, FINISHED, BATCH_DONE
    }
}
