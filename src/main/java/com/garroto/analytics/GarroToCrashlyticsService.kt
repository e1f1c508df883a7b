/*
 * Records the account and user ids as Crashlytics custom keys, which later crash reports carry.
 */
package com.garroto.analytics

class GarroToCrashlyticsService : CrashlyticsService {

    override fun logAccountId(accountId: Int) {
        crashlytics.setCustomKey(ACCOUNT_ID_KEY, accountId)
    }

    override fun logUserId(userId: Int) {
        crashlytics.setCustomKey(USER_ID_KEY, userId)
    }
}
