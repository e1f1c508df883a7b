/*
 * Builds the claim open shift view model from the open shifts API service and an open shifts
 * paging repository, the same repository type the open shifts list factory requests.
 */
package com.garroto

import com.garroto.ui.rotas.openshifts.OpenShiftsApiService
import com.garroto.ui.rotas.openshifts.OpenShiftsPagingRepo
import com.garroto.ui.rotas.openshifts.claim.ClaimOpenShiftViewModel

val ClaimOpenShiftViewModelFactory = viewModelFactory<ClaimOpenShiftViewModel> {
    ClaimOpenShiftViewModel(
        get<OpenShiftsApiService>(),
        get<OpenShiftsPagingRepo>()
    )
}
