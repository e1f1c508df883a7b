/*
 * Supplies Firebase's FirebaseAnalytics instance for the Android context held by Koin;
 * androidContext() throws if no context was given to Koin at startup.
 */
package com.garroto

import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FirebaseAnalyticsFactory : (Scope, ParametersHolder) -> FirebaseAnalytics {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FirebaseAnalytics {
        return FirebaseAnalytics.getInstance(scope.androidContext())
    }
}
