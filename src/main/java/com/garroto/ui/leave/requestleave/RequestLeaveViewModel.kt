package com.garroto.ui.leave.requestleave

/**
 * Day weights are Doubles so half days can be added, e.g. two full days plus one half day give
 * 2.5.
 */
private const val FULL_DAY = 1.0

private const val HALF_DAY = 0.5
