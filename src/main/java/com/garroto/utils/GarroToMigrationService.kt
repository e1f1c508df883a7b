/*
 * Runs the V2-to-V3 user migration. If no account name is stored in SmallDataRepo, it fetches the
 * stored account through MigrationApiService and saves that account's name. Errors are exposed
 * through the API service's onError stream.
 */
package com.garroto.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garroto.SmallDataRepo
import com.garroto.services.utils.GarroToResponseException
import com.snakydesign.livedataextensions.map

class GarroToMigrationService(private val sharedPreferences: SmallDataRepo, private val migrationService: MigrationApiService) : MigrationService {

    override fun getOnError(): LiveData<GarroToResponseException> = migrationService.onError

    override fun migrateUserFromV2toV3(): LiveData<Boolean> {
        // If the account name is already stored, return early; otherwise fetch the account
        // and store its name.

        if (sharedPreferences.accountName == null) {
            return migrationService.getAccountsAsync(sharedPreferences.account)
                    .map { sharedPreferences.accountName = it.name; true }
        }

        // Already migrated: a LiveData that already holds true reports success at once.
        return MutableLiveData<Boolean>().apply { value = true }
    }
}
