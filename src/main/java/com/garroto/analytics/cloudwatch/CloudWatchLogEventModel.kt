/*
 * Shape of each JSON log message; version defaults to a fixed string.
 */
package com.garroto.analytics.cloudwatch

data class CloudWatchLogEventModel(
    val type: String,
    val account: Int,
    val user: Int,
    val data: Any? = null,
    val version: String = "3.3.11"
)
