/*
 * Holds auth, device and app version values read when building request headers.
 */
package com.garroto.services

interface AuthRepo {
    var apikey: String
    var account: Int
    var pushId : String
    var deviceId: String
    var baseUrl: String?

    val versionName: String
    val versionCode: String
}
