/*
 * Collects coroutine Jobs so that clear() can cancel them together. It also carries an error
 * channel: jobError is written to, and onError exposes it read-only.
 */
package com.garroto.ui.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garroto.services.utils.GarroToResponseException
import com.snakydesign.livedataextensions.Lives
import kotlinx.coroutines.Job

abstract class LoginJobManager {
    private val jobsList: MutableList<Job> = mutableListOf()
    /**
     * Returns the backing list itself, so callers register jobs by adding to it directly.
     */
    val jobs: MutableList<Job> get() {
        return jobsList
    }

    fun clear() {
        jobsList.forEach { job ->
            try {
                // Exceptions from cancel are swallowed so that every job is still tried and the
                // list still cleared.
                job.cancel()
            } catch (error: Throwable) {
            }
        }
        jobsList.clear()
    }

    val jobError = MutableLiveData<GarroToResponseException>()

    /**
     * The getter builds a new mapped LiveData on each access.
     */
    val onError: LiveData<GarroToResponseException> get() = Lives.map(jobError) {
        it
    }

}
