/*
 * Resolves string resource ids to text through the held Context's resources.
 */
package com.garroto.utils

import android.content.Context

class GarroToGetResourceString(val context: Context) : GetResourceString {

    override fun getStringFromResource(resourceId: Int): String {
        return context.resources.getString(resourceId)
    }
}
