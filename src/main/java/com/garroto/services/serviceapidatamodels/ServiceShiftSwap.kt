/*
 * Immutable value holder for one shift swap request, with user and admin approval flags.
 */
package com.garroto.services.serviceapidatamodels

/**
 * Only swappedShift may be null, so every other property needs a value when an instance is built.
 */
data class ServiceShiftSwap(
        val id: Int,
        val deleted: Boolean,
        val status: String,
        val requestedAt: Int,
        val oldUser: ServiceUser,
        val newUser: ServiceUser,
        val admin: Int,
        val userApproved: Boolean,
        val userRepliedAt: Int,
        val adminApproved: Boolean,
        val adminRepliedAt: Int,
        val shift: Int,
        val swappedShift: ServiceSwappedShift?)
