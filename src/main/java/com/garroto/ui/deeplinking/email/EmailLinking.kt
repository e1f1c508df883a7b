/*
 * Turns an email link URL into a DeepLink that pairs the account read from the URL with a
 * navigation target. createDeepLinkFromUrl picks the section by keyword. It then looks for a
 * numeric id in the path segment right after that keyword, and reads the shift type from the
 * "type" query parameter. Section, id and shift type together choose one payload, and every result
 * keeps the original URL.
 */
package com.garroto.ui.deeplinking.email

import android.net.Uri
import android.text.TextUtils
import com.garroto.globalstate.GlobalPayLoad
import com.garroto.globalstate.GlobalState
import com.garroto.ui.deeplinking.DeepLink
import com.garroto.ui.deeplinking.ShiftType
import com.garroto.ui.deeplinking.getAccountFromUrl
import com.garroto.ui.deeplinking.getBareUrl

/**
 * Returns the segment after the first segment exactly equal to action, and only if it is all
 * digits. For example, a bare URL splitting into [x, rotas, 42] gives 42. Fewer than three
 * segments, no such segment, or an empty or non-numeric next segment gives null.
 */
private fun getIdFromLink(action: String, link: String): Int? {
    val url = getBareUrl(link).split("/")
    if (url.isNotEmpty() && url.size >= 3) {
        val index = url.indexOf(action)
        if (index >= 0 && index + 1 < url.size && url[index + 1].isNotEmpty() && TextUtils.isDigitsOnly(url[index + 1])) return url[index + 1].toInt()
    }
    return null
}

/**
 * Matches by substring anywhere in the link, query included, in this order. So a link holding both
 * "rotas" and "leave" becomes ROTAS, and a link with no match becomes DASHBOARD.
 */
private fun getActionFromUrl(link: String): EmailLink {
    return when {
        link.contains(EmailLink.ROTAS.type) -> EmailLink.ROTAS
        link.contains(EmailLink.LEAVE.type) -> EmailLink.LEAVE
        link.contains(EmailLink.SETTINGS.type) -> EmailLink.SETTINGS
        else -> EmailLink.DASHBOARD
    }
}

private fun getShiftTypeFromUrl(link: String): ShiftType {
    return ShiftType.getShiftType(Uri.parse(link).getQueryParameter("type"))
}

internal fun createDeepLinkFromUrl(url: String): DeepLink {
    val action = getActionFromUrl(url)
    val id = getIdFromLink(action.type, url)
    val account = getAccountFromUrl(url)
    val shiftType = getShiftTypeFromUrl(url)
    // An OPEN shift type takes precedence over a plain id. With an id it opens that location's
    // open shifts; without one it opens the open shifts tab.
    return when (action) {
        EmailLink.ROTAS -> when {
            shiftType == ShiftType.OPEN && id != null -> DeepLink(account, GlobalState.GlobalNavigationModel.NavToRotas(GlobalPayLoad.RotaFeatures.OpenShifts(GlobalPayLoad.OpenShiftsPayLoads.OpenShiftByLocation(id))), url)
            shiftType == ShiftType.OPEN && id == null -> DeepLink(account, GlobalState.GlobalNavigationModel.NavToRotas(GlobalPayLoad.RotaFeatures.OpenShifts(GlobalPayLoad.OpenShiftsPayLoads.OpenShiftsTab)), url)
            id != null -> DeepLink(account, GlobalState.GlobalNavigationModel.NavToRotas(GlobalPayLoad.RotaFeatures.MyRotas(GlobalPayLoad.MyRotasPayLoads.ShowShiftInMyRotas(id))), url)
            else -> DeepLink(account, GlobalState.GlobalNavigationModel.NavToRotas(GlobalPayLoad.RotaFeatures.MyRotas(GlobalPayLoad.MyRotasPayLoads.ShowMyRotas)), url)
        }
        EmailLink.LEAVE -> when {
            id != null -> DeepLink(account, GlobalState.GlobalNavigationModel.NavToLeave(GlobalPayLoad.LeavePayLoads.LeaveRequestApproved(id)), url)
            else -> DeepLink(account, GlobalState.GlobalNavigationModel.NavToLeave(GlobalPayLoad.LeavePayLoads.LeaveTab), url)
        }
        EmailLink.SETTINGS -> DeepLink(account, GlobalState.GlobalNavigationModel.NavToSettings(), url)
        else -> DeepLink(account, GlobalState.GlobalNavigationModel.NavToDashboard, url)
    }
}
