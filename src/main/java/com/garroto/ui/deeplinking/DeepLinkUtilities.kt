/*
 * Turns a push notification's type string, url and optional JSON data into a GlobalNavigationModel
 * destination, and reads an account id from the url or the data. createNavigation resolves the
 * type, and convertPushToGlobalNav picks a screen for it. Item screens get their id through getId,
 * which prefers the JSON data and falls back to the third url path segment. When no id is found,
 * each helper opens that section's list screen instead. getBareUrl normalises every url before any
 * segment is read.
 */
package com.garroto.ui.deeplinking

import android.text.TextUtils
import com.garroto.globalstate.GlobalPayLoad
import com.garroto.globalstate.GlobalPayLoad.RotaFeatures
import com.garroto.globalstate.GlobalState.GlobalNavigationModel
import com.garroto.globalstate.GlobalState.GlobalNavigationModel.NavToLeave
import com.garroto.globalstate.GlobalState.GlobalNavigationModel.NavToRotas
import com.garroto.services.servicesendapidatamodels.PushDestination
import org.json.JSONObject

/**
 * String keys for the push url, type and navigation model; code that stores these values and code
 * that reads them must use the same strings.
 */
const val URL_FROM_PUSH_NOTIFICATION = "url_from_push_notification"
const val TYPE_FROM_PUSH_NOTIFICATION = "type_from_push_notification"
const val NAVIGATION_FROM_PUSH_NOTIFICATION = "navigation_from_push_notification"

/**
 * Resolves the raw type with PushDestination.getDestination and passes it on with the url and
 * data.
 */
fun createNavigation(type: String, url: String, data: String? ): GlobalNavigationModel {
    val pushDestination = PushDestination.getDestination(type)
    return convertPushToGlobalNav(pushDestination, url, data)
}

/**
 * Each branch reads either shift_id or swapped_shift_id and opens My Rotas or All Rotas. Any
 * destination not listed, including new enum values, lands on settings with a null payload.
 */
fun convertPushToGlobalNav(pushDestination: PushDestination, url: String, dataString: String?): GlobalNavigationModel {
    return when (pushDestination) {
        PushDestination.SWAP_REQUESTED -> showShiftInMyRotasWithSwappedShiftId(dataString, url)
        PushDestination.SWAP_APPROVED -> showShiftInMyRotasWithShiftId(dataString, url)
        PushDestination.SWAP_DECLINED -> showShiftInMyRotasWithShiftId(dataString, url)
        PushDestination.SWAP_APPROVED_REQUESTER -> showShiftInMyRotasWithShiftId(dataString, url)
        PushDestination.SWAP_DENIED_REQUESTER -> showShiftInMyRotasWithShiftId(dataString, url)
        PushDestination.SWAP_APPROVAL_REQUIRED -> showShiftInMyRotasWithShiftId(dataString, url)
        PushDestination.SWAP_DENIED_RECIPIENT -> showShiftInMyRotasWithShiftId(dataString, url)
        PushDestination.COVER_REQUESTED -> showShiftInAllRotasWithSwappedShiftId(dataString, url)
        PushDestination.COVER_APPROVED -> showShiftInMyRotasWithSwappedShiftId(dataString, url)
        PushDestination.COVER_DECLINED -> showShiftInMyRotasWithShiftId(dataString, url)
        PushDestination.COVER_APPROVED_REQUESTER -> showShiftInAllRotasWithSwappedShiftId(dataString, url)
        PushDestination.COVER_DENIED_REQUESTER -> showShiftInMyRotasWithShiftId(dataString, url)
        PushDestination.COVER_DENIED_RECIPIENT -> showShiftInAllRotasWithShiftId(dataString, url)
        PushDestination.COVER_APPROVAL_REQUIRED -> showShiftInAllRotasWithShiftId(dataString, url)
        PushDestination.SHIFT_REMINDER -> showShiftInMyRotasWithShiftId(dataString, url)
        PushDestination.CLOCK_IN_REMINDER -> showShiftInMyRotasWithShiftId(dataString, url)
        PushDestination.CLOCK_OUT_REMINDER -> GlobalNavigationModel.NavToDashboard
        PushDestination.UNAVAILIBILITY_APPROVED -> GlobalNavigationModel.NavToRotas(GlobalPayLoad.RotaFeatures.MyRotas(GlobalPayLoad.MyRotasPayLoads.ShowMyRotas))
        PushDestination.UNAVAILIBILITY_DENIED -> showShiftInMyRotasWithShiftId(dataString, url)
        PushDestination.SHIFT_UPDATES -> showShiftInMyRotasWithShiftId(dataString, url)
        PushDestination.WEBVIEW -> GlobalNavigationModel.NavToWebView(GlobalPayLoad.WebPayLoads.ShowUrl(url))
        PushDestination.BIOMETRICS_SWAP_FLAG -> GlobalNavigationModel.NavToSettings(GlobalPayLoad.SettingsPayLoads.BioMetricsToggle)
        PushDestination.OPEN_SHIFTS_AVAILABLE -> showOpenShiftsByLocation(dataString, url)
        PushDestination.LEAVE_REQUEST_APPROVED -> showLeave(dataString, url)
        PushDestination.LEAVE_REQUEST_DENIED -> showLeave(dataString, url)
        PushDestination.LEAVE_DELETED -> GlobalNavigationModel.NavToLeave(GlobalPayLoad.LeavePayLoads.LeaveTab)
        PushDestination.SHOW_LEAVE -> showLeave(dataString, url)
        PushDestination.LEAVE_CREATED -> showLeave(dataString, url)
        else -> {
            GlobalNavigationModel.NavToSettings(null)
        }
    }
}

/**
 * With a leave_request_id this opens that request, otherwise the leave tab.
 */
private fun showLeave(data: String?, url: String?): NavToLeave {
    val leaveId = getId(PushId.LEAVE_REQUEST_ID, data, url)
    return if (leaveId == null) {
        NavToLeave(GlobalPayLoad.LeavePayLoads.LeaveTab)
    } else {
        NavToLeave(GlobalPayLoad.LeavePayLoads.LeaveRequestApproved(leaveId))
    }
}

/**
 * With a location_id this opens open shifts for that location, otherwise the open shifts tab.
 */
private fun showOpenShiftsByLocation(data: String?, url: String?): NavToRotas {
    val locationId = getId(PushId.LOCATION_ID, data, url)
    return if (locationId == null) {
        NavToRotas(RotaFeatures.OpenShifts(GlobalPayLoad.OpenShiftsPayLoads.OpenShiftsTab))
    } else {
        NavToRotas(RotaFeatures.OpenShifts(GlobalPayLoad.OpenShiftsPayLoads.OpenShiftByLocation(locationId)))
    }

}

private fun showShiftInMyRotasWithSwappedShiftId(data: String?, url: String?): NavToRotas {
    val shiftId = getId(PushId.SWAPPED_SHIFT_ID, data, url)

    return if (shiftId == null) {
        NavToRotas(RotaFeatures.MyRotas(GlobalPayLoad.MyRotasPayLoads.ShowMyRotas))
    } else {
        NavToRotas(RotaFeatures.MyRotas(GlobalPayLoad.MyRotasPayLoads.ShowShiftInMyRotas(shiftId)))
    }
}

/**
 * Only a found id goes to All Rotas; a missing shift_id falls back to the My Rotas list, as in
 * showShiftInAllRotasWithSwappedShiftId.
 */
private fun showShiftInAllRotasWithShiftId(data: String?, url: String?): NavToRotas {
    val shiftId = getId(PushId.SHIFT_ID, data, url)

    return if (shiftId == null) {
        NavToRotas(RotaFeatures.MyRotas(GlobalPayLoad.MyRotasPayLoads.ShowMyRotas))
    } else {
        NavToRotas(RotaFeatures.AllRotas(GlobalPayLoad.AllRotasPayLoads.ShowShiftInAllRotas(shiftId)))
    }
}

private fun showShiftInAllRotasWithSwappedShiftId(data: String?, url: String?): NavToRotas {
    val shiftId = getId(PushId.SWAPPED_SHIFT_ID, data, url)

    return if (shiftId == null) {
        NavToRotas(RotaFeatures.MyRotas(GlobalPayLoad.MyRotasPayLoads.ShowMyRotas))
    } else {
        NavToRotas(RotaFeatures.AllRotas(GlobalPayLoad.AllRotasPayLoads.ShowShiftInAllRotas(shiftId)))
    }
}

private fun showShiftInMyRotasWithShiftId(data: String?, url: String?): NavToRotas {
    val shiftId = getId(PushId.SHIFT_ID, data, url)
    return if (shiftId == null) {
        NavToRotas(RotaFeatures.MyRotas(GlobalPayLoad.MyRotasPayLoads.ShowMyRotas))
    } else {
        NavToRotas(RotaFeatures.MyRotas(GlobalPayLoad.MyRotasPayLoads.ShowShiftInMyRotas(shiftId)))
    }
}

// Reads the id from the push data, falling back to the id segment of the url.
private fun getId(id: PushId, data: String?, url:String?) : Int? {

    // JSONObject throws JSONException on malformed data. An absent or non-digit key sends the
    // lookup to the url. Null data reaches the url through the elvis branch.
    return data?.let {
        val json = JSONObject(it)
        // isDigitsOnly rejects values such as "12a" or "-5", so only unsigned digit strings are
        // read as ints.
        if (json.has(id.type) && TextUtils.isDigitsOnly(json.getString(id.type))) {
            json.getInt(id.type)
        } else {
            url?.let {
                getIdFromUrl(url = it)
            }
        }
    } ?: url?.let { getIdFromUrl(url = it) }
}

private fun getIdFromUrl(url: String): Int? {
    // Example: "/12/x/345?tab=1" becomes "12/x/345" and splits into ["12","x","345"], so 345 is
    // returned. Fewer than three segments, an empty third segment or non-digits give null.
    val list = getBareUrl(url).split("/")
    if (list.isNotEmpty() && list.size >= 3 && list[2].isNotEmpty() && TextUtils.isDigitsOnly(list[2])) {
        return list[2].toInt()
    }
    return null
}

fun getAccountFromUrl(url: String): Int? {
    // For "12/x/345" this returns 12. Split always yields at least one element, and a non-numeric
    // first segment gives null through toIntOrNull.
    val list = getBareUrl(url).split("/")
    if (list.isNotEmpty()) {
        return list[0].toIntOrNull()
    }
    return null
}

/**
 * Uses the same digits-only check as getId. Null data or a missing or non-numeric account_id gives
 * null, and malformed JSON throws.
 */
fun getAccount(dataString: String?): Int? {
    if (dataString != null) {
        val json = JSONObject(dataString)
        return if (json.has(PushId.ACCOUNT_ID.type) && TextUtils.isDigitsOnly(json.getString(PushId.ACCOUNT_ID.type))) {
            json.getInt(PushId.ACCOUNT_ID.type)
        } else {
            null
        }
    }
    return null
}

fun getBareUrl(url:String) : String {
    // Strips the fixed host prefix, then a leading slash, then any query string. A url with a
    // different host keeps it, which shifts the segment positions the parsers index into.
    return url.removePrefix("https://app.shiftplanner.example/").removePrefix("/").split("?")[0]
}
