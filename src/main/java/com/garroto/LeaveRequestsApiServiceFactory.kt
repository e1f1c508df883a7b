/*
 * Koin factory that creates the leave-requests API service from the scope's GarroToApi. The
 * ParametersHolder is ignored, so callers cannot pass per-instance values.
 */
package com.garroto

import com.garroto.services.GarroToApi
import com.garroto.ui.leave.leaverequests.LeaveRequestsApiService
import com.garroto.ui.leave.leaverequests.GarroToLeaveRequestsApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LeaveRequestsApiServiceFactory: (Scope, ParametersHolder) -> LeaveRequestsApiService  {
    override fun invoke(scope: Scope, it: ParametersHolder): LeaveRequestsApiService {
        val garroToApi = scope.get<GarroToApi>()
        return GarroToLeaveRequestsApiService(garroToApi)
    }
}
