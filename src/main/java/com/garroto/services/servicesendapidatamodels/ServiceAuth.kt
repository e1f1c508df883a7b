/*
 * Holds mutable authentication fields that all default to null, plus nested token and account
 * types.
 */
package com.garroto.services.servicesendapidatamodels

data class ServiceAuth (
    var twoFactorSession: String? = null,
    var twoFactorCode: String? = null,
    var apiKey: String? = null,
    var accounts: List<Account>? = null
){
    data class WebToken(
        val token: String? = null
    )

    data class Account(
        val name: String,
        val id: Int
    )
}
