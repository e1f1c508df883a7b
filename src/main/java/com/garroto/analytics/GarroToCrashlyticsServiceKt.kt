/*
 * Key names and the one Crashlytics instance that the service writes through.
 */
package com.garroto.analytics

import com.google.firebase.crashlytics.FirebaseCrashlytics

internal const val ACCOUNT_ID_KEY = "account_id"
internal const val USER_ID_KEY = "user_id"

internal val crashlytics = FirebaseCrashlytics.getInstance()
