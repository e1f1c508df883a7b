/*
 * The stream name used by every request, and the Gson instance that serializes models.
 */
package com.garroto.analytics.cloudwatch

import com.google.gson.GsonBuilder

internal const val LOG_STREAM = "android"

internal val gson = GsonBuilder().create()
