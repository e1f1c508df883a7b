/*
 * Defines a closed, serializable set of messages grouped by feature: login, web pages, rotas,
 * leave, admin and settings. Each case carries only the data it needs, and singleton objects carry
 * none. Because every level is sealed, a `when` over these types can cover all cases without an
 * else branch.
 */
package com.garroto.globalstate

import java.io.Serializable

sealed class GlobalPayLoad:Serializable{
    data class LoginPayLoad(val reason: String?): GlobalPayLoad() , Serializable
    sealed class WebPayLoads: GlobalPayLoad() , Serializable {
        data class ShowUrl(val url: String): WebPayLoads(),Serializable
        /**
         * Declares no Serializable of its own but inherits it through WebPayLoads and
         * GlobalPayLoad.
         */
        object HelpAndSupport: WebPayLoads()
        data class FeedBack(val userId:Int, val email:String?): WebPayLoads(),Serializable
    }
    sealed class RotaFeatures: GlobalPayLoad() , Serializable {
        data class AllRotas(val payLoads: AllRotasPayLoads): RotaFeatures(), Serializable
        data class MyRotas(val payLoads: MyRotasPayLoads): RotaFeatures(),Serializable
        data class OpenShifts(val payLoads: OpenShiftsPayLoads): RotaFeatures(), Serializable
    }
    /**
     * This family and the two after it do not extend GlobalPayLoad, so they cannot stand alone as
     * a GlobalPayLoad. They reach consumers only inside the matching RotaFeatures wrapper, for
     * example AllRotas(SetDate(date)).
     */
    sealed class AllRotasPayLoads: Serializable {
        data class SetDate(val date:Long): AllRotasPayLoads(),Serializable
        data class ShowShiftInAllRotas(val shiftId:Int) : AllRotasPayLoads(),Serializable
    }
    sealed class MyRotasPayLoads: Serializable {
        object ShowMyRotas: MyRotasPayLoads(),Serializable
        data class ShowShiftInMyRotas(val shiftId: Int): MyRotasPayLoads(),Serializable
    }

    sealed class OpenShiftsPayLoads: Serializable {
        data class OpenShiftByTimestamp(val timeStamp: Long) : OpenShiftsPayLoads(), Serializable
        data class OpenShiftByLocation(val location: Int): OpenShiftsPayLoads(), Serializable
        object OpenShiftsTab: OpenShiftsPayLoads(), Serializable
    }
    sealed class LeavePayLoads: GlobalPayLoad(), Serializable {
        data class ShowALeaveRequest(val leaveRequestId: Int): LeavePayLoads(), Serializable
        data class LeaveRequestApproved(val leaveRequestId: Int): LeavePayLoads(),Serializable
        data class LeaveRequestDenied(val leaveRequestId: Int): LeavePayLoads(),Serializable
        data class LeaveCreated(val leaveRequestId: Int): LeavePayLoads(),Serializable
        object LeaveTab: LeavePayLoads(), Serializable
    }
    sealed class AdminPayLoads: GlobalPayLoad(), Serializable {
            data class ShowPage(val url: String): AdminPayLoads(),Serializable
    }
    sealed class SettingsPayLoads: GlobalPayLoad(), Serializable {

        /**
         * A data-free toggle message that inherits Serializable through SettingsPayLoads.
         */
        object BioMetricsToggle: SettingsPayLoads()

    }
}
