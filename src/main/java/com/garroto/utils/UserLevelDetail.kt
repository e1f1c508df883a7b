/*
 * Holds a user's level string, permission strings, the ids of locations they manage, and feature
 * flag strings.
 */
package com.garroto.utils

data class UserLevelDetail(val userLevel: String,
                           val userPermission: List<String>,
                           val locationsManagedByUser: List<Int>,
                           val userFeatureFlags: List<String>)
