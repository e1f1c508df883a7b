/*
 * Holds two private file-level constants in a class named CollapsibleToolbarKt.
 */
@file:JvmName("CollapsibleToolbarKt")

package com.garroto.ui.customviews

private const val NO_LOCATION = 1

private const val ONLY_ONE_LOCATION = 2
