/*
 * Turns biometric login and settings-toggle outcomes into analytics events. Each method forwards
 * one fixed event name from EventNames to the injected AnalyticsLogger, with no arguments and no
 * state of its own. Callers decide when each outcome has happened and call the matching method.
 */
package com.garroto.ui.biometrics

import com.garroto.analytics.AnalyticsLogger
import com.garroto.analytics.EventNames

class BiometricsAnalytics(
    private val analyticsLogger: AnalyticsLogger
) {

    fun biometricsEnabled() {
        analyticsLogger.logEvent(EventNames.BIOMETRIC_ENABLED)
    }

    fun biometricsDisabled() {
        analyticsLogger.logEvent(EventNames.BIOMETRIC_DISABLED)
    }

    fun biometricLoginCancelled() {
        analyticsLogger.logEvent(EventNames.BIOMETRIC_LOGIN_CANCELLED)
    }

    fun biometricToggleCancelled() {
        analyticsLogger.logEvent(EventNames.BIOMETRIC_TOGGLE_CANCELLED)
    }

    fun biometricLoginError() {
        analyticsLogger.logEvent(EventNames.BIOMETRIC_LOGIN_ERROR)
    }

    fun biometricLoginSuccess() {
        analyticsLogger.logEvent(EventNames.BIOMETRIC_LOGIN_SUCCESS)
    }

    fun biometricLoginAbandoned() {
        analyticsLogger.logEvent(EventNames.BIOMETRIC_LOGIN_ABANDONED)
    }
}
