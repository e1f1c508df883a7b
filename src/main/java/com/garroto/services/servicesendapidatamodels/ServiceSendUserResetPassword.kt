package com.garroto.services.servicesendapidatamodels

/**
 * Body of the password-reset request: the e-mail the reset link is sent to.
 */
data class ServiceSendUserResetPassword(
    val email: String
)
