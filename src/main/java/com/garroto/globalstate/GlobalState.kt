/*
 * Defines the closed set of app-wide states: one-off events and navigation targets, some carrying
 * a payload. Because the classes are sealed, a when over them can be exhaustive, and Serializable
 * lets them travel in a Bundle or Intent.
 */
package com.garroto.globalstate

import java.io.Serializable

sealed class GlobalState : Serializable {
    sealed class GlobalEvent: GlobalState(){
        object ChangeOfUserState: GlobalEvent()
        data class ShowMessage(val message:String, val isPositive:Boolean) : GlobalEvent()
        object ToggledBioMetrics : GlobalEvent()
    }
    sealed class GlobalNavigationModel : GlobalState(), Serializable {
        object NavToDashboard : GlobalNavigationModel()
        /**
         * The admin and settings payloads default to null, so these targets can be built with no
         * arguments.
         */
        data class NavToAdmin(
            val payLoad: GlobalPayLoad.AdminPayLoads? = null
        ) : GlobalNavigationModel()
        data class NavToSettings(
            val payLoad: GlobalPayLoad.SettingsPayLoads? = null
        ) : GlobalNavigationModel()
        object NavToAboutApp : GlobalNavigationModel()
        data class NavToLogin(val payLoad: GlobalPayLoad.LoginPayLoad) : GlobalNavigationModel()
        data class NavToWebView(val payLoad: GlobalPayLoad.WebPayLoads) : GlobalNavigationModel()
        data class NavToLeave(val payLoad: GlobalPayLoad.LeavePayLoads) : GlobalNavigationModel()
        /**
         * The payload is nullable but has no default, so callers must pass null explicitly.
         */
        data class NavToRotas(val payLoad: GlobalPayLoad.RotaFeatures?) : GlobalNavigationModel()
    }
}
