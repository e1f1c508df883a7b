/*
 * A MutableLiveData that starts its request as soon as it is built. makeServiceRequest takes the
 * Deferred and the shared jobs list. Success sets this value and failure sets jobError, both
 * through setValue, which LiveData allows only on the main thread.
 */
package com.garroto.utils.async

import androidx.lifecycle.MutableLiveData
import com.garroto.services.utils.GarroToResponseException
import com.garroto.services.utils.makeServiceRequest
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import retrofit2.Response

class LiveDataApiRequest<T>(

    private val jobs: MutableList<Job>,
    private val jobError: MutableLiveData<GarroToResponseException>,
    private var requiredTask: Deferred<Response<T>>

) : MutableLiveData<T>() {

    init {
        makeTheRequest()
    }

    /**
     * Observers keep the old value until the new task's result arrives.
     */
    fun updateTask(task: Deferred<Response<T>>){
        requiredTask = task
        makeTheRequest()
    }

    private fun makeTheRequest(){

        makeServiceRequest(requiredTask,
            { response -> value = response },
            { error -> jobError.value = error },
            jobs
        )
    }

    fun refresh() {
        // Re-posts the current value so that observers receive it again; postValue delivers it
        // later, on the main thread.
        postValue(value)
    }
}
