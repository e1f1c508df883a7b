/*
 * Flags choosing which optional tabs appear beside the always-present my-rota tab.
 */
package com.garroto.ui.rotas

data class RotasTabsUiModel(
    val showOpenShifts: Boolean,
    val showAllRotas: Boolean,
    val showAvailability: Boolean
)
