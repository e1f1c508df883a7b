/*
 * Supplies JSON field keys per enum constant; ADMIN's key is "admin".
 */
package com.garroto.services.utils

enum class Expanders {
    ADMIN {
        override fun api(): String {
            return "admin"
        }
    };

    abstract fun api():String
}
