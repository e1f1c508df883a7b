/*
 * Describes a pay-roll period by its string start and end dates, its name, and its locked and
 * finalised flags.
 */
package com.garroto.services.serviceapidatamodels

/**
 * The flags cannot be null, but each matching at and by field can, so a flag may be set with no
 * time or user recorded.
 */
data class ServicePayRollPeriods(
        var id: Int?,
        var startDate: String,
        var endDate: String,
        var name: String,
        var locked: Boolean,
        var lockedAt: Long?,
        var lockedBy: Int?,
        var unlockedAt: Long?,
        var unlockedBy: Int?,
        var finalised: Boolean,
        var finalisedAt: Long?,
        var finalisedBy: Int?,
        var unfinalisedAt: Long?,
        var unfinalisedBy: Int?
) {}
