/*
 * Supplies the user id and account that CloudWatch analytics attaches to events, reading both from
 * SmallDataRepo. When no user id is stored, the userId getter fetches the profile through
 * GarroToApi, stores the returned id, and then returns whatever is stored.
 */
package com.garroto.analytics

import com.garroto.NO_USER
import com.garroto.SmallDataRepo
import com.garroto.analytics.cloudwatch.CloudWatchAnalyticsService
import com.garroto.services.GarroToApi
import com.garroto.utils.async.JobManager

import kotlinx.coroutines.runBlocking

class GarroToCloudWatchAnalyticsService(
    private val smallDataRepo: SmallDataRepo,
    private val rotaCalls: GarroToApi
): JobManager(), CloudWatchAnalyticsService {

    override val userId: Int
        get() {
            // runBlocking stalls the calling thread until the request finishes; once an id is
            // stored, later reads skip this path.
            if (smallDataRepo.userId == NO_USER) runBlocking {
                try {
                    getUser()
                } catch (e: Exception) {
                    // Leave the id unset so the next read tries the profile request again.
                }
            }

            return smallDataRepo.userId
        }

    override val account: Int
        get() = smallDataRepo.account

    private suspend fun getUser() {
        val deferred = rotaCalls.getMeAsync()
        val response = deferred.await()

        // A response with no body leaves userId at NO_USER, so the getter returns NO_USER.
        response.body()?.let {
            smallDataRepo.userId = it.id
        }
    }

}
