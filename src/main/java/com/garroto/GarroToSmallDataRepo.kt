/*
 * Keeps the app's small persisted settings in the default shared preferences, with one key per
 * property. Each access goes straight to the preferences with no caching, so instances built on
 * the same context see the same values. Two properties do more than plain storage. The account
 * follows ViewAs while that mode is on. The break start time is keyed by the current user and
 * account, so a different entry is read whenever either changes.
 */
package com.garroto

import android.content.Context

import androidx.preference.PreferenceManager

import com.garroto.services.ViewAs

private const val CONFIG_MESSAGE = "config_message"

private const val ACCOUNT_NAME = "accountName"

/**
 * The account and API key entries are shared with GarroToAuthRepo through the same default
 * preferences.
 */
private const val ACCOUNT = "account"
private const val API_KEY = "api_key"
/**
 * The key text differs from the property name, and stored flags live under this key, so changing
 * the string would lose existing choices.
 */
private const val USE_BIOMETRIC = "enable_fingerprint"
private const val ASKED_ABOUT_BIOMETRIC = "ask_about_biometric"
private const val USER_ID = "user_id"
private const val BIOMETRIC_NEEDS_TO_PASS = "biometrics_needs_to_be_passed"
private const val USER_IS_ADMIN = "user_is_admin"

/**
 * Existing installs hold the toggle under this exact string; changing its spelling would reset the
 * toggle to its default of true.
 */
private const val SHOW_AVAILABILITY = "show_availaibility"
private const val SHOW_BREAKS = "show_breaks"
private const val SHOW_EMPTY_DAYS = "show_empty_days"
private const val SHOW_AVATARS = "show_avatars"
private const val SHOW_SCHEDULED_SHIFTS = "show_scheduled_shifts"

private const val SYSTEM_BACKGROUND_TIME = "sys_background_time"

private const val DEFAULT_VALUE = ""
private const val DEFAULT_ACCOUNT_VALUE = 0
/**
 * Zero marks an absent break start time; it is public so callers can compare startBreakTime
 * against it.
 */
const val NO_TIME_SET = 0L
/**
 * Zero stands for no stored user id; GarroToCloudWatchAnalyticsService checks for it before
 * fetching the profile.
 */
const val NO_USER = 0

class GarroToSmallDataRepo (val context: Context)
    : SmallDataRepo {

    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    // While "view as" is active its account is used and the stored account is left untouched
    override var account: Int
        get() = if (ViewAs.isViewAsEnabled) ViewAs.accountId
        else preferences.getInt(ACCOUNT, DEFAULT_ACCOUNT_VALUE)
        set(value) {
            // A write made while view-as is on is discarded, not applied later.
            if (!ViewAs.isViewAsEnabled)
                preferences.edit().putInt(ACCOUNT, value).apply()
        }

    override var configMessage: String?
        get() = preferences.getString(CONFIG_MESSAGE, null)
        set(value) = preferences.edit().putString(CONFIG_MESSAGE, value).apply()

    override var accountName: String?
        get() = preferences.getString(ACCOUNT_NAME, null)
        set(value) = preferences.edit().putString(ACCOUNT_NAME, value).apply()

    override var apiKey: String
        get() = preferences.getString(API_KEY, DEFAULT_VALUE) ?: DEFAULT_VALUE
        set(value) = preferences.edit().putString(API_KEY, value).apply()

    override var useBiometric: Boolean
        get() = preferences.getBoolean(USE_BIOMETRIC, false)
        set(value) = preferences.edit().putBoolean(USE_BIOMETRIC, value).apply()

    override var askedAboutBiometric: Boolean
        get() = preferences.getBoolean(ASKED_ABOUT_BIOMETRIC, false)
        set(value) = preferences.edit().putBoolean(ASKED_ABOUT_BIOMETRIC, value).apply()

    /**
     * Defaults to true, so with nothing stored the biometric check is required.
     */
    override var biometricNeedsToBePassed: Boolean
        get() = preferences.getBoolean(BIOMETRIC_NEEDS_TO_PASS, true)
        set(value) = preferences.edit().putBoolean(BIOMETRIC_NEEDS_TO_PASS, value).apply()


    override var userId: Int
        get() = preferences.getInt(USER_ID, NO_USER)
        set(value) = preferences.edit().putInt(USER_ID, value).apply()

    /**
     * The display toggles default to true: each item shows until the user switches it off.
     */
    override var showAvailability: Boolean
        get() = preferences.getBoolean(SHOW_AVAILABILITY, true)
        set(value) = preferences.edit().putBoolean(SHOW_AVAILABILITY, value).apply()

    override var showBreaks: Boolean
        get() = preferences.getBoolean(SHOW_BREAKS, true)
        set(value) = preferences.edit().putBoolean(SHOW_BREAKS, value).apply()

    override var showEmptyDays: Boolean
        get() = preferences.getBoolean(SHOW_EMPTY_DAYS, true)
        set(value) = preferences.edit().putBoolean(SHOW_EMPTY_DAYS, value).apply()

    override var showAvatars: Boolean
        get() = preferences.getBoolean(SHOW_AVATARS, true)
        set(value) = preferences.edit().putBoolean(SHOW_AVATARS, value).apply()

    override var showScheduledShifts: Boolean
        get() = preferences.getBoolean(SHOW_SCHEDULED_SHIFTS, true)
        set(value) = preferences.edit().putBoolean(SHOW_SCHEDULED_SHIFTS, value).apply()

    /**
     * Reads 0, the same value as NO_TIME_SET, when no time has been recorded.
     */
    override var systemTimeAtBackground: Long
        get() = preferences.getLong(SYSTEM_BACKGROUND_TIME, 0)
        set(value) = preferences.edit().putLong(SYSTEM_BACKGROUND_TIME, value).apply()

    // Break start time is stored per user and account
    private fun breakKey() = "${userId}${account}"

    /**
     * The key is rebuilt on each access from the current user and account, and the account comes
     * from ViewAs while that mode is on. For example, user 12 with account 3 uses key "123".
     */
    override var startBreakTime: Long
        get() = preferences.getLong(breakKey(), NO_TIME_SET)
        set(value) = preferences.edit().putLong(breakKey(), value).apply()

    /**
     * Removes only the entry for the current user and account pair; startBreakTime then reads
     * NO_TIME_SET for that pair.
     */
    override fun clearAccountShiftBreak(){
        preferences.edit().remove(breakKey()).apply()
    }
}
