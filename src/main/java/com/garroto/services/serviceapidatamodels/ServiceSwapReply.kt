/*
 * Carries swap reply data as a java.io.Serializable data class with value-based equals, hashCode
 * and copy.
 */
package com.garroto.services.serviceapidatamodels

import java.io.Serializable

/**
 * Each property defaults to null, so a no-argument constructor exists.
 */
data class ServiceSwapReply (
        var shift: Int? = null,
        var newUser: Int? = null,
        var swappedShift: Int? = null,
        var id: Int? = null,
        var deleted: Boolean? = null,
        var status: String? = null,
        var requestedAt: Long? = null,
        var oldUser: Int? = null,
        var userApproved: Boolean? = null,
        var userRepliedAt: Long? = null,
        var adminApproved: Boolean? = null,
        var adminRepliedAt: Long? = null
): Serializable {
}
