/*
 * Maps service user and timezone data into the dialog's UI models. Names and cities are
 * capitalized, missing optional text fields become empty strings, and a pending email becomes a
 * message built from string resources.
 */
package com.garroto.ui.settings.userdetails

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import com.garroto.R
import com.garroto.services.serviceapidatamodels.ServiceTimeZone
import com.garroto.services.serviceapidatamodels.ServiceUser
import com.garroto.ui.settings.userdetails.UserDetailsUiModels.UserDetailsTimezoneUiModel
import com.garroto.ui.settings.userdetails.UserDetailsUiModels.UserDetailsUiModel
import com.garroto.utils.GetResourceString

fun createUserDetailsUiModel(
    usr: ServiceUser,
    getResource: GetResourceString
) = UserDetailsUiModel(
    userId = usr.id,
    timezoneId = usr.timezone,
    timezoneName = null,
    fullName = usr.getFullName(),
    firstName = usr.firstName.capitalize(),
    lastName = usr.lastName.capitalize(),
    email = usr.email ?: "",
    emailPendingMessage = usr.getPendingMessage(getResource),
    mobile = usr.phone ?: "",
    address1 = usr.address1 ?: "",
    address2 = usr.address2 ?: "",
    city = usr.city ?: "",
    county = usr.county ?: "",
    postcode = usr.postcode ?: "",
    photo = usr.photo
)

/**
 * Returns null when no email is pending; otherwise it returns "<change-to text> <pending email>
 * <pending text>" as a plain string.
 */
private fun ServiceUser.getPendingMessage(getResource: GetResourceString): String? = emailPending?.let {
    val emailPendingMessage = SpannableStringBuilder()
        .append(getResource.getStringFromResource(R.string.user_details_email_pending_message_change_to))
        .append(" ")
        .append(emailPending!!, StyleSpan(Typeface.BOLD), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        .append(" ")
        .append(getResource.getStringFromResource(R.string.user_details_email_pending_message_pending))
    emailPendingMessage.toString()
} ?: emailPending


/**
 * Each name is capitalized on its own, so "jane" and "doe" become "Jane Doe".
 */
private fun ServiceUser.getFullName() = StringBuilder(firstName.capitalize()).append(" ").append(lastName.capitalize()).toString()

/**
 * Timezones are sorted by display name after mapping, and the picker's indexes refer to this
 * sorted order.
 */
fun getTimeZoneModelList(zoneList: List<ServiceTimeZone>): List<UserDetailsTimezoneUiModel> = zoneList.map {
    UserDetailsTimezoneUiModel(
        name = it.getTimezoneName(),
        applicableZoneName = it.name,
        id = it.id
    )
}.sortedBy {
    it.name
}

fun getTimezoneUiModel(zone: ServiceTimeZone) = UserDetailsTimezoneUiModel(
    name = zone.getTimezoneName(),
    applicableZoneName = zone.name,
    id = zone.id
)

/**
 * City "london" with sub "gmt" gives "London (gmt)": capitalize on " (gmt)" changes nothing
 * because its first character is a space. With a null sub the result is just "London".
 */
private fun ServiceTimeZone.getTimezoneName() = city
    .capitalize() +
        (sub?.let { " ($it)" }?.capitalize() ?: "")
