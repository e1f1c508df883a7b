/*
 * Builds the open shifts view model from seven dependencies: the rotas and open shifts API
 * services, two clock services, and the paging, filter and one-shot repositories.
 */
package com.garroto

import com.garroto.ui.filtering.FilterRepo
import com.garroto.ui.global.OneShotRepo
import com.garroto.ui.rotas.RotasApiService
import com.garroto.ui.rotas.myrotas.MyRotaClockService
import com.garroto.ui.rotas.openshifts.OpenShiftsApiService
import com.garroto.ui.rotas.openshifts.OpenShiftsClockService
import com.garroto.ui.rotas.openshifts.OpenShiftsPagingRepo
import com.garroto.ui.rotas.openshifts.OpenShiftsViewModel

val OpenShiftsViewModelFactory =
    viewModelFactory<OpenShiftsViewModel> {
        // Both the open shifts clock and the my-rota clock are passed here, so each argument must
        // stay in its own constructor slot.
        OpenShiftsViewModel(
            get<RotasApiService>(),
            get<OpenShiftsClockService>(),
            get<OpenShiftsPagingRepo>(),
            get<FilterRepo>(),
            get<OneShotRepo>(),
            get<OpenShiftsApiService>(),
            get<MyRotaClockService>()
        )
    }
