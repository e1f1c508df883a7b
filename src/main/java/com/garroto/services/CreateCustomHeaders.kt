/*
 * Builds the header map sent with API requests from AuthRepo, Build device info, fixed constants
 * and the global ViewAs state. The account header is first taken from AuthRepo, and when view-as
 * is on it is replaced by the ViewAs account. A View-As header is also added in that case when a
 * user id is set.
 */
package com.garroto.services

import android.os.Build

import org.json.JSONObject

fun getCustomHeaders(authRepo: AuthRepo): HashMap<String, String> {

    val headers = HashMap<String, String>()

    headers[KEY_USER_AGENT] = ""
    headers[KEY_APP_VERSION] = authRepo.versionName
    headers[KEY_APP_BUILD] = authRepo.versionCode
    headers[KEY_DEVICE_OS] = VALUE_DEVICE_OS
    headers[KEY_DEVICE_ID] = authRepo.deviceId
    headers[KEY_DEVICE_OS_VERSION] = Build.VERSION.RELEASE
    headers[KEY_DEVICE_OS_BUILD] = Build.VERSION.SDK_INT.toString()
    headers[KEY_DEVICE_NAME] = getDeviceName()
    headers[KEY_DEVICE_MODEL] = Build.MODEL
    headers[KEY_APP_NAME] = VALUE_APP_NAME
    headers[KEY_DEBUG] = JSONObject().put(DEBUG_KEY, DEBUG_VALUE).toString()
    headers[KEY_DEVICE_PUSH_ID] = authRepo.pushId
    // The else branch below writes the same value again, so only the view-as branch changes it.
    headers[KEY_ACCOUNT] = authRepo.account.toString()

    if (ViewAs.isViewAsEnabled){
        headers[KEY_ACCOUNT] = ViewAs.accountId.toString()
        ViewAs.userId?.let {
            headers[VIEW_AS] = it
        }
    } else {
        headers[KEY_ACCOUNT] = authRepo.account.toString()
    }

    return headers
}

/**
 * With manufacturer "Google" and model "Pixel 5" this gives "Google Pixel 5". With "samsung" and
 * "SM-G9" it gives "Samsung SM-G9". A model already starting with the manufacturer is used alone,
 * with its first letter capitalised.
 */
private fun getDeviceName(): String {
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    var deviceName = if (model.startsWith(manufacturer)) {
        if (!Character.isUpperCase(model[0])) {
            Character.toUpperCase(model[0]) + model.substring(1)
        } else {
            model
        }
    } else {
        if (Character.isUpperCase(manufacturer[0])) {
            "$manufacturer $model"
        } else {
            "${Character.toUpperCase(manufacturer[0]) + manufacturer.substring(1)} $model"
        }
    }
    return deviceName
}

private const val VALUE_APP_NAME = "garroto"

const val KEY_USER_AGENT = "User-Agent"
const val KEY_APP_VERSION = "App-Version"
const val KEY_APP_BUILD = "App-Build"
const val KEY_DEVICE_OS = "Device-Os"
const val KEY_DEVICE_ID = "Device-Id"
const val KEY_DEVICE_OS_VERSION = "Device-Os-Version"
const val KEY_DEVICE_OS_BUILD = "Device-Os-Build"
const val KEY_DEVICE_NAME = "Device-Name"
const val KEY_DEVICE_MODEL = "Device-Model"
const val KEY_APP_NAME = "App-Name"
const val KEY_DEBUG = "Debug"
private const val DEBUG_KEY = "network_type"
private const val DEBUG_VALUE = "wifi"
const val KEY_DEVICE_PUSH_ID = "Device-Push-Id"
const val KEY_ACCOUNT = "account"

const val VIEW_AS = "View-As"


private const val VALUE_DEVICE_OS = "android"
