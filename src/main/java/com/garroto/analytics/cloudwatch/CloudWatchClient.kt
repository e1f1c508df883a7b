/*
 * Keeps one CloudWatch Logs client built from Cognito credentials, and rebuilds it when it is
 * missing or its credentials' session has ended.
 */
package com.garroto.analytics.cloudwatch

import com.amazonaws.auth.CognitoCredentialsProvider
import com.amazonaws.regions.Region
import com.amazonaws.services.logs.AmazonCloudWatchLogsClient

object CloudWatchClient {
    private const val SECONDS_TO_MILLIS_MULTIPLIER = 1000
    private var cloudwatchClient: AmazonCloudWatchLogsClient? = null
    private var tokenExpiryTimeInMillis: Long = 0

    init {
        refreshClient()
    }

    private fun refreshClient() {
        try {
            val credentialsProvider = CognitoCredentialsProvider(
                IDENTITY_POOL,
                REGION
            )
            cloudwatchClient = AmazonCloudWatchLogsClient(credentialsProvider.credentials).apply {
                setRegion(Region.getRegion(REGION.getName()))
            }
            // sessionDuration is in seconds, so 3600 gives an expiry 3,600,000 ms from now.
            tokenExpiryTimeInMillis =
                System.currentTimeMillis() + (credentialsProvider.sessionDuration * SECONDS_TO_MILLIS_MULTIPLIER)
        } catch (e: Exception) {
            // A failed build leaves null, so the next cloudwatch call tries again.
            cloudwatchClient = null
        }
    }

    fun cloudwatch(): AmazonCloudWatchLogsClient? {
        // Checked on every call, so callers get a fresh client once the expiry passes.
        if (cloudwatchClient == null || tokenExpired()) {
            refreshClient()
        }
        return cloudwatchClient
    }

    private fun tokenExpired() = System.currentTimeMillis() > tokenExpiryTimeInMillis
}
