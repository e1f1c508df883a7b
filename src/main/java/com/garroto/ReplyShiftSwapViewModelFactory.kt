/*
 * Creates the reply shift swap view model, using the request swap API service from the shift swap
 * request package.
 */
package com.garroto

import com.garroto.ui.rotas.myrotas.myrotashiftinfo.requestshiftswap.RequestSwapApiService
import com.garroto.ui.rotas.replytoswap.ReplyShiftSwapViewModel

val ReplyShiftSwapViewModelFactory =
    viewModelFactory<ReplyShiftSwapViewModel> { ReplyShiftSwapViewModel(get<RequestSwapApiService>()) }
