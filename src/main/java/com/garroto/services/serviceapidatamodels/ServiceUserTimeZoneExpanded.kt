/*
 * Gson-mapped model of one user record, with nested types for per-role pay rates, notification
 * choices and an extra employee block. JSON keys match property names except address1, address2
 * and garroToEmployeePro, which are renamed by @SerializedName.
 */
package com.garroto.services.serviceapidatamodels

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these properties by reflection, so a key missing from the JSON leaves its property
 * null even where the Kotlin type is non-null.
 */
data class ServiceUserTimeZoneExpanded (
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
    var timezone: ServiceTimeZone?,
    var reminderMinutesBefore: Int? = null,
    @SerializedName("_")
    var garroToEmployeePro: RotaProEmployee?
        ) {

    // Values of roleRates, keyed by string; either rate may be null.
    data class ServiceRoleRate(
        var perHour: Double?,
        var perShift: Double?
    )

    data class ServiceNotification(
        var type: String,
        var description: String,
        var methods: List<ServiceMethod>
    ) {

        /**
         * disabledReason is nullable and is not tied to the disabled flag by any code here.
         */
        data class ServiceMethod (
            var method: String,
            var selected: Boolean,
            var disabled: Boolean,
            var disabledReason: String?
        )
    }

    // Read from the JSON key "_"; admin may be null, features may not.
    data class RotaProEmployee(
        var admin: Boolean?,
        var features: List<String>
    )
}
