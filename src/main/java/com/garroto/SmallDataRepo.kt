/*
 * Declares the persisted settings the app reads and writes, as mutable properties plus one call
 * that clears the stored shift break. GarroToSmallDataRepo backs it with shared preferences, and
 * the analytics service reads the user id and account through it.
 */
package com.garroto

interface SmallDataRepo {
    var account: Int

    var configMessage: String?

    var accountName: String?

    var apiKey: String

    var useBiometric: Boolean
    var askedAboutBiometric: Boolean
    var userId: Int

    var biometricNeedsToBePassed: Boolean

    var showAvailability: Boolean
    var showBreaks: Boolean
    var showEmptyDays: Boolean
    var showAvatars: Boolean
    var showScheduledShifts: Boolean

    var systemTimeAtBackground: Long
    var startBreakTime: Long

    fun clearAccountShiftBreak()
}
