/*
 * Describes the user record that a service API returns, as Kotlin data classes that Gson fills
 * from JSON. Each property takes its JSON key from its own name, except address1, address2 and
 * garroToEmployeePro, whose keys are set by @SerializedName. The nested classes give the shapes of
 * the object under the "_" key, of each roleRates value and of each notifications entry.
 */
package com.garroto.services.serviceapidatamodels

import com.google.gson.annotations.SerializedName

/**********
 * Response entity models
 **********/
data class ServiceUser (
    var id: Int,
    var deleted: Boolean?,

    var level: String?,

    var firstName: String,
    var lastName: String,
    var photo: String?,
    var email: String?,
    var emailPending: String?,

    var hasAccount: Boolean?,

    var pin: String?,
    var twoFactorEnabled: Boolean?,

    var group: Int?,
    var locations: List<Int>?,
    var roles: List<Int>?,
    var defaultRole: Int?,

    var dob: String?,

    var startDate: String?,
    var finalWorkingDate: String?,

    var weeklyHours: Float?,

    var holidayAllowance: Float?,
    var holidayAllowanceUnit: String?,

    var payrollId: String?,

    var salary: Float?,
    var salaryType: String?,
    var overtimeRate: Float?,
    var roleRates: HashMap<String, ServiceRoleRate>?,
    var leaveRates: HashMap<String, Float>?,
    var leaveRatesUnit: String?,
    var leaveRateTypes: String?,

    var notes: String?,
    var phone: String?,
    var phoneValid: Boolean,
    var phoneConfirmed: Boolean?,

    @SerializedName("address_1")
    var address1: String?,

    @SerializedName("address_2")
    var address2: String?,
    var city: String?,
    var county: String?,
    var postcode: String?,

    var permissions: List<String>?,
    var notifications: List<ServiceNotification>,
    var metadata: HashMap<String, String>?,
    var locationsManaged: List<Int>?,
    var locationsCover: List<Int>?,

    var isUsed: Boolean = false,

    // individual reminder
    var timezone: Int?,
    var reminderMinutesBefore: Int? = null,

    @SerializedName("_")
    var garroToEmployeePro: RotaProEmployee?
) {
    // Shape of the object read from the JSON key "_"; admin may be null, while features is
    // declared non-null.
    data class RotaProEmployee (
        var admin: Boolean?,
        var features: List<String>,
    )

    // Value type of the roleRates map, whose keys are strings; perHour and perShift are each
    // optional.
    data class ServiceRoleRate (
        var perHour: Double?,
        var perShift: Double?
    )

    // One element of the notifications list, carrying its type, its description and the methods
    // listed for it.
    data class ServiceNotification (
        var type: String,
        var description: String,
        var methods: List<ServiceMethod>
    ) {
        /**
         * One entry in a notification's methods list; selected and disabled are required, and
         * disabledReason may be null.
         */
        data class ServiceMethod (
            var method: String,
            var selected: Boolean,
            var disabled: Boolean,
            var disabledReason: String?
        )
    }
}
