/*
 * Marker type shared by the acknowledgement screen's view models.
 */
package com.garroto.ui.rotas.acknowledgement

sealed interface AcknowledgementView
