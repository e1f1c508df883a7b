package com.garroto.utils

/**
 * Must match a feature flag string from the login response exactly.
 */
private const val NEW_ADMIN_APP = "new_admin_app"

/**
 * All state lives in the private UserState object, so every instance reads and writes the same
 * values.
 */
class GarroToUserLevelService() : UserLevelService {
    /**
     * Store the user level permissions from the login response
     */
    override fun setUserLevel(userLevelDetail: UserLevelDetail) {
        UserState.userLevel = UserLevel.getUserLevel(userLevelDetail.userLevel)
        UserState.userFeatureFlags = userLevelDetail.userFeatureFlags
        UserState.locationsManagedByUser = userLevelDetail.locationsManagedByUser
        // Unrecognised permission keys become UNKNOWN entries rather than being dropped.
        UserState.userPermissions = userLevelDetail.userPermission.map { ManagerPermissionTypes.getPermissionLevel(it) }
    }

    /**
     * Employees never get the feature, admins always do, and managers only
     * when they hold all of the feature's required permissions.
     */
    private fun checkUserLevelForFeature(feature: UserLevelBasedFeatures): Boolean {
        return when (UserState.userLevel) {
            UserLevel.EMPLOYEE -> false
            // A feature with no required permissions passes, since containsAll on an empty list is
            // true.
            UserLevel.MANAGER -> UserState.userPermissions.containsAll(feature.requiredPermissions)
            UserLevel.ADMIN -> true
        }
    }

    /**
     * The admin web view is hidden from managers and admins who have the new admin app
     * feature flag; otherwise the user level decides.
     */
    override fun isFeatureAvailableToUser(feature: UserLevelBasedFeatures): Boolean {
        if (feature == UserLevelBasedFeatures.ADMIN_WEB_VIEW && UserState.userFeatureFlags.any { it == NEW_ADMIN_APP } && (UserState.userLevel == UserLevel.ADMIN || UserState.userLevel == UserLevel.MANAGER)) {
            return false
        }
        return checkUserLevelForFeature(feature)
    }

    /**
     * Whether the given location is one of the locations managed by the user.
     */
    override fun isLocationAvailableToUser(location: Int): Boolean {
        // With no managed locations stored, every location is rejected.
        return UserState.locationsManagedByUser.contains(location)
    }

    /**
     * Always returns true for now.
     */
    override fun isUserManagerOrAdmin(): Boolean {
        return true
    }

    /**
     * The feature must be available to the user and the location must be managed by the user.
     */
    override fun isFeatureAvailableToUserInLocation(feature: UserLevelBasedFeatures, location: Int) = isFeatureAvailableToUser(feature) && isLocationAvailableToUser(location)

    /**
     * Holds the user's level, feature flags, managed locations and permissions.
     * The default user level is Employee.
     */
    private object UserState {
        var userLevel: UserLevel = UserLevel.EMPLOYEE
        var locationsManagedByUser: List<Int> = emptyList()
        var userPermissions: List<ManagerPermissionTypes> = emptyList()
        var userFeatureFlags: List<String> = emptyList()
    }
}
