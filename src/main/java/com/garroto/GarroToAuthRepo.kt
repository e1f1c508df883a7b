/*
 * Backs the authentication settings with the app's default shared preferences, plus package and
 * system data. Stored values are written with apply(), so a later read in the same process sees
 * the new value at once while the disk write finishes in the background. Version name and code
 * come from the PackageInfo read once at construction. The push id and device id getters consult
 * the notification manager and secure settings on every read.
 */
package com.garroto

import android.content.Context
import android.provider.Settings

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.pm.PackageInfoCompat
import androidx.preference.PreferenceManager

import com.garroto.services.AuthRepo

/**
 * Same key as in GarroToSmallDataRepo. Both classes use the default preferences, so they share
 * this value.
 */
private const val API_KEY = "api_key"

private const val PUSH_ID = "pushId"
private const val ACCOUNT = "account"
private const val DEVICE_ID  = "deviceId"
private const val BASE_URL = "base_url"

/**
 * Fallback for absent string entries, also used when getString returns null.
 */
private const val DEFAULT_VALUE = ""
/**
 * Account 0 is what callers see when no account has been stored.
 */
private const val DEFAULT_ACCOUNT_VALUE = 0

class GarroToAuthRepo (val context: Context): AuthRepo {
    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * Read once when the repo is built, so versionName and versionCode reflect the package as
     * installed at that moment.
     */
    private val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

    override var apikey: String
        get() = preferences.getString(API_KEY, DEFAULT_VALUE) ?: DEFAULT_VALUE
        set(value) = preferences.edit().putString(API_KEY, value).apply()

    override val versionName: String
        get() = packageInfo.versionName

    /**
     * PackageInfoCompat gives the long version code on every API level, rendered as decimal text;
     * for example, code 42 reads as "42".
     */
    override val versionCode: String
        get() = PackageInfoCompat.getLongVersionCode(packageInfo).toString()

    override var pushId: String
        get() {

             // Checked on every read, so turning notifications off hides the stored id without
             // erasing it, and turning them on again brings it back.
             val notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
             return if(notificationsEnabled) preferences.getString(PUSH_ID, DEFAULT_VALUE) ?: DEFAULT_VALUE else ""
                // Return empty string if notifications are disabled
        }
        set(value) = preferences.edit().putString(PUSH_ID, value).apply()

    override var account: Int
        get() = preferences.getInt(ACCOUNT, DEFAULT_ACCOUNT_VALUE)
        set(value) = preferences.edit().putInt(ACCOUNT, value).apply()

    // Reads the system ANDROID_ID; the stored value is only written, never read back
    override var deviceId: String
        get() = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        set(value) = preferences.edit().putString(DEVICE_ID, value).apply()

    /**
     * Null means no base URL has been stored.
     */
    override var baseUrl: String?
        get() = preferences.getString(BASE_URL, null)
        set(value) = preferences.edit().putString(BASE_URL, value).apply()

}
