/*
 * Holds one session record; all fields are non-null, timestamps as Long.
 */
package com.garroto.services.serviceapidatamodels

data class ServiceSession(
    var id: String,
    var current_session: Boolean,
    var created_at: Long,
    var accessed_at: Long,
    var platform: String,
    var device: String,
)
