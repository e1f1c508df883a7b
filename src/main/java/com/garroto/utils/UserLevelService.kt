/*
 * Stores a user's level details and answers access checks for features, locations, and whether the
 * user is a manager or admin.
 */
package com.garroto.utils

interface UserLevelService {
    fun setUserLevel(userLevelDetail: UserLevelDetail)
    fun isFeatureAvailableToUser(feature: UserLevelBasedFeatures): Boolean
    fun isFeatureAvailableToUserInLocation(feature: UserLevelBasedFeatures, location: Int): Boolean
    fun isLocationAvailableToUser(location: Int): Boolean
    fun isUserManagerOrAdmin(): Boolean
}
