package com.garroto.ui.timesheets

/**
 * Private to this file, while FIRST_ITEM_IN_PAY_PERIOD below is public.
 */
private const val LAST_ITEM_IN_PAY_PERIOD: Int = 1

const val FIRST_ITEM_IN_PAY_PERIOD: Int = 0
