/*
 * Groups eight integer style values for day states, title, padding and drawables.
 */
package com.garroto.ui.customviews

data class RotaCalendarStyles(
    val active: Int,
    val inactive: Int,
    val today: Int,
    val selected: Int,
    val title: Int,
    val padding: Int,
    val todayDrawable: Int,
    val selectedDrawable: Int
)
