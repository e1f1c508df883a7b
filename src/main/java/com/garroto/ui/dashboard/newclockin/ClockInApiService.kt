/*
 * Contract for sending one clocking request and getting back an Int? result as LiveData, plus the
 * job handling inherited from JobManagerInterface.
 */
package com.garroto.ui.dashboard.newclockin

import androidx.lifecycle.LiveData

import com.garroto.ui.dashboard.ClockInRequestUIModel
import com.garroto.utils.async.JobManagerInterface

interface ClockInApiService : JobManagerInterface {
    fun makeClockingRequest(clockInInfo: ClockInRequestUIModel): LiveData<Int?>
}
