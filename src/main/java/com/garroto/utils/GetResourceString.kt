/*
 * Turns a string resource id into its text.
 */
package com.garroto.utils

interface GetResourceString {
    fun getStringFromResource(resourceId: Int): String
}
