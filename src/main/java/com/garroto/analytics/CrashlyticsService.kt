/*
 * Declares calls that report a user id and an account id.
 */
package com.garroto.analytics

interface CrashlyticsService {
    fun logUserId(userId: Int)
    fun logAccountId(accountId: Int)
}
