/*
 * Wraps a nullable PIN string; pin is a var, so it can be reassigned after construction.
 */
package com.garroto.services.servicesendapidatamodels

data class ServiceSendUserPIN(
    var pin: String?
)
