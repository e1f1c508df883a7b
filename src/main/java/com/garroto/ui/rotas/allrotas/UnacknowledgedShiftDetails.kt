package com.garroto.ui.rotas.allrotas

import java.io.Serializable

/**
 * A data class for Unacknowledged shifts
 */
data class UnacknowledgedShiftDetails (
    val date: String,
    val location: String?,
    val jobTitle: String?,
    val jobColor: String?,
    val startTime: String,
    val endTime: String,
    val id: Int,
    val userName: String
): AllRotasUiModels(), Serializable
