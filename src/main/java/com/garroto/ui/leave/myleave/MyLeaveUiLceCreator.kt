/*
 * Combines the date, leave list, empty-period flag, settings and request-switch sources into one
 * Loading, Content or Error state. Each change to one of those sources rebuilds the content from
 * every source's current value, but only while readyToEmit is true. The last built content is kept
 * so that a code-600 error can return to it.
 */
package com.garroto.ui.leave.myleave

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.services.utils.GarroToResponseException
import com.garroto.ui.leave.myleave.myleaveuimodelcreators.MyLeaveListUiModels
import com.garroto.utils.ViewLce

/**
 * Merges the LiveData sources of the My Leave screen into a single ViewLce state.
 */
class MyLeaveUiLceCreator(
    private val currentLeaveDate: LiveData<String>,
    private val leaves: LiveData<List<MyLeaveListUiModels>>,
    private val noLeaveForThisPeriod: LiveData<Boolean>,
    private val settings: LiveData<ServiceSettings>,
    private val onError: LiveData<GarroToResponseException>,
    private val readyToEmit: MutableLiveData<Boolean>,
    private val switchToRequests: MutableLiveData<Boolean>
) : MediatorLiveData<ViewLce<MyLeaveUIContent>>() {

    /**
     * Stays null until checkContentIsReady first emits content.
     */
    private var lastMyLeaveContent: MyLeaveUIContent? = null

    init {
        this.value = ViewLce.Loading()

        this.addSource(currentLeaveDate) {
            // clear out the error view whenever new content data comes in
            checkContentIsReady()
        }

        this.addSource(leaves) {
            checkContentIsReady()
        }

        this.addSource(noLeaveForThisPeriod) {
            checkContentIsReady()
        }

        this.addSource(settings) {
            checkContentIsReady()
        }

        this.addSource(switchToRequests) {
            checkContentIsReady()
        }

        // Every error first publishes Error with the exception's message. For code 600, if content
        // was emitted before, observers then get that content right after, and otherwise the Error
        // stays.
        this.addSource(onError) {
            this.value = ViewLce.Error(
                error = it.message!!
            )

            // on error code 600 fall back to the last emitted content, if any
            if (it.code == 600) {
                lastMyLeaveContent?.let {
                    this.value = ViewLce.Content(it)
                }
            }
        }
    }

    private fun checkContentIsReady() {
        // emit content only once readyToEmit has been set
        val currentLeaveDate = currentLeaveDate.value
        val leaves = leaves.value
        val noLeaveForThisPeriod = noLeaveForThisPeriod.value
        val settings = settings.value
        // readyToEmit is not a source, so setting it emits nothing until another source changes.
        // Sources that have not emitted yet go into the content as null.
        if (readyToEmit.value == true) {
            MyLeaveUIContent(
                currentLeaveDate,
                leaves,
                noLeaveForThisPeriod,
                settings?.leaveRequestsEnabled,
                switchToRequests.value
            ).let {
                lastMyLeaveContent = it
                this.value = ViewLce.Content(it)
            }
        }
    }

    /**
     * Shows Loading again but keeps lastMyLeaveContent and the sources, so the next source change
     * replaces Loading.
     */
    fun reset() {
        this.value = ViewLce.Loading()
    }

}
