/*
 * Contract for the global-state API layer: logging out, exposing and clearing a shared error
 * stream, clearing tokens, plus job management.
 */
package com.garroto.globalstate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garroto.services.utils.GarroToResponseException
import com.garroto.utils.async.JobManagerInterface
import okhttp3.ResponseBody

interface GlobalStatesApiService: JobManagerInterface {
    fun logOut(): LiveData<ResponseBody>

    /**
     * The mutable type lets callers post errors as well as observe them.
     */
    fun getGlobalErrorWatch(): MutableLiveData<GarroToResponseException>
    fun clearGlobalError()
    fun clearTokens()
}
