/*
 * Koin definition building the leave request details API service from one dependency that the
 * calling scope must be able to resolve.
 */
package com.garroto

import com.garroto.ui.leave.leaverequestdetails.LeaveRequestDetailsApiService
import com.garroto.ui.leave.leaverequestdetails.GarroToLeaveRequestDetailsApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val LeaveRequestDetailsApiServiceDefinition: Scope.(ParametersHolder) -> LeaveRequestDetailsApiService =
    {
        GarroToLeaveRequestDetailsApiService(get())
    }
