/*
 * Turns a level string into a UserLevel and falls back to EMPLOYEE when nothing matches.
 */
package com.garroto.utils

enum class UserLevel(val level: String) {
    EMPLOYEE("employee"),
    MANAGER("manager"),
    ADMIN("admin");

    companion object {
        fun getUserLevel(id: String): UserLevel {
            // The match is exact and case-sensitive, so "Admin" gives EMPLOYEE.
            return values().firstOrNull{ it.level == id } ?: EMPLOYEE
        }
    }
}
