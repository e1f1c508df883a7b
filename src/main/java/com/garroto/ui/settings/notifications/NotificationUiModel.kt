/*
 * Display-ready notification row: formatted time, text, optional image, colour and icon, plus its
 * tap destination.
 */
package com.garroto.ui.settings.notifications

import com.garroto.globalstate.GlobalState

data class NotificationUiModel(
    val time: String,
    val text: String,
    val imageUrl: String?,
    val link: String,
    val colour: String?,
    val icon: String?,
    val navDestination: GlobalState.GlobalNavigationModel
)
