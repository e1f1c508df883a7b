/*
 * Supplies the account and user ids written into each CloudWatch event.
 */
package com.garroto.analytics.cloudwatch

interface CloudWatchAnalyticsService {
    val account: Int
    val userId: Int
}
