/*
 * Contract for running the user migration and observing its request errors.
 */
package com.garroto.utils

import androidx.lifecycle.LiveData

import com.garroto.services.utils.GarroToResponseException

interface MigrationService {
    fun migrateUserFromV2toV3(): LiveData<Boolean>
    fun getOnError(): LiveData<GarroToResponseException>
}
