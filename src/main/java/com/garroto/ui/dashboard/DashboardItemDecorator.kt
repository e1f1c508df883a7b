package com.garroto.ui.dashboard

/**
 * Index 0, the first position in the list.
 */
private const val LIST_FIRST_ITEM = 0
