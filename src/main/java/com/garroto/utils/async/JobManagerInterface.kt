/*
 * Declares a clear operation and an onError LiveData of response exceptions.
 */
package com.garroto.utils.async

import androidx.lifecycle.LiveData
import com.garroto.services.utils.GarroToResponseException

interface JobManagerInterface {

    fun clear()

    val onError: LiveData<GarroToResponseException>
}
