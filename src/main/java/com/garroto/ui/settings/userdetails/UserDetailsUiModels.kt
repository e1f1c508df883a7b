/*
 * Groups the user details settings screen's UI models into one sealed hierarchy, so a `when` over
 * them can be exhaustive without an else branch.
 */
package com.garroto.ui.settings.userdetails

sealed class UserDetailsUiModels {
    /**
     * A singleton with no data, so every success signal is the same instance.
     */
    object DetailsUpdateSuccess : UserDetailsUiModels()

    data class UserDetailsTimezoneUiModel(
        val applicableZoneName: String,
        val name: String,
        val id: Int
    ) : UserDetailsUiModels()

    data class TimezoneDependencies(
        val timezones: List<UserDetailsTimezoneUiModel>,
        val selectedTimezone: UserDetailsTimezoneUiModel,
        val selectedTimezoneIndex: Int
    ) : UserDetailsUiModels()

    /**
     * Only emailPendingMessage has a default (null), so callers may omit it; timezone fields and
     * photo are nullable but must be passed.
     */
    data class UserDetailsUiModel(
        val userId: Int,
        val timezoneId: Int?,
        val timezoneName: String?,
        val fullName: String,
        val firstName: String,
        val lastName: String,
        val email: String,
        val emailPendingMessage: String? = null,
        val mobile: String,
        val address1: String,
        val address2: String,
        val city: String,
        val county: String,
        val postcode: String,
        val photo: String?
    ) : UserDetailsUiModels()
}
