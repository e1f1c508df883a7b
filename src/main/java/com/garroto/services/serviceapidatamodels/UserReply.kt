/*
 * Wraps one Boolean, userApproved, as a Serializable reply.
 */
package com.garroto.services.serviceapidatamodels

import java.io.Serializable

data class UserReply(var userApproved: Boolean) : Serializable
