/*
 * Maps permission key strings to enum constants. getPermissionLevel scans every constant with an
 * exact, case-sensitive key comparison. Any key that matches none returns UNKNOWN, so it never
 * throws.
 */
package com.garroto.utils

enum class ManagerPermissionTypes(private val permissionKey: String) {
    ROTAS("rotas"),
    ROTA_REQUESTS("rota_requests"),
    LEAVE_REQUESTS("leave_requests"),
    LEAVE_SELF("leave_self"),
    LEAVE_EMBARGOES("leave_embargoes"),
    EMPLOYEES("employees"),
    EMPLOYEES_SALARY("employees_salary"),
    TIME_SHEETS("timesheets"),
    PAYROLL("payroll"),
    ROLES("roles"),
    REPORTS("reports"),
    UNKNOWN("unknown");

    fun getPermissionKey(): String {
        return this.permissionKey
    }

    companion object {
        fun getPermissionLevel(id: String): ManagerPermissionTypes {
            values().forEach {
                if (it.getPermissionKey() == id) return it
            }
            return UNKNOWN
        }
    }
}
