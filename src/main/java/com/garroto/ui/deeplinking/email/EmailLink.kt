/*
 * Path keywords that pick which screen an email link opens.
 */
package com.garroto.ui.deeplinking.email

internal enum class EmailLink(val type: String) {
    ROTAS("rotas"),
    LEAVE("leave"),
    SETTINGS("settings"),
    DASHBOARD("dashboard")
}
