/*
 * Holds view-as debug data: clients with optional user lists, and an enabled flag.
 */
package com.garroto.ui.settings.debugtools

import com.garroto.services.ViewAs

sealed class DebugToolsModels{
    data class ViewAsModels(val viewAsModels:List<ViewAsModel>) : DebugToolsModels()
    data class ViewAsModel(val clientID:Int?, val userDetails:List<UserDetail>?) {
        data class UserDetail(val userId:Int?, val userName:String)
    }
    /**
     * The default reads ViewAs.isViewAsEnabled when each instance is built, so it does not follow
     * later changes.
     */
    data class IsViewAsEnabled(val isViewAsEnabled: Boolean = ViewAs.isViewAsEnabled) : DebugToolsModels()
}
