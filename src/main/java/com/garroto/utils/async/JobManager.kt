/*
 * Keeps the coroutine jobs and the error LiveData that its requests share. Failures land in
 * jobError. onError maps jobError and, while observed, posts each error on to
 * CatchAllApiErrors.allApiErrors. clear cancels every tracked job, then empties the list.
 */
package com.garroto.utils.async

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garroto.services.utils.GarroToResponseException
import com.snakydesign.livedataextensions.map
import kotlinx.coroutines.Job

abstract class JobManager {

    val jobError = MutableLiveData<GarroToResponseException>()
    val jobs = mutableListOf<Job>()

    val onError: LiveData<GarroToResponseException>
        get() = jobError.map { error ->

            // forward every error to the shared error observer
            CatchAllApiErrors.allApiErrors.postValue(error)

            error
        }

    fun clear() {

        jobs.forEach { job ->

            try {
                // Anything thrown by cancel is swallowed, so one job cannot stop the others from
                // being cancelled.
                job.cancel()
            } catch (ignore: Throwable) {

            }
        }

        jobs.clear()
    }

    object CatchAllApiErrors {

        val allApiErrors: MutableLiveData<GarroToResponseException> = MutableLiveData()

        fun clearApiErrors(){
            // Posts a new default-constructed exception, so the shared channel's latest value is
            // no longer the last real error.
            allApiErrors.postValue(GarroToResponseException())
        }
    }
}
