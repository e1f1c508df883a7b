/*
 * Declares a tag string that implementing feature fragments must supply.
 */
package com.garroto.ui.base

interface BaseFeatureFragment {
    val featureTag: String
}
