/*
 * Turns dashboard navigation, clocking and loading outcomes into named analytics events. Each
 * method sends one event through the injected logger, with a small map of parameters.
 */
package com.garroto.ui.dashboard

import com.garroto.analytics.AnalyticsLogger
import com.garroto.analytics.EventNames
import com.garroto.ui.dashboard.newclockin.ClockingType

class DashboardAnalytics(private val analyticsLogger: AnalyticsLogger) {

    fun gotoLeaveDetails(leaveId: Int){
        analyticsLogger.logEvent(EventNames.GOTO_LEAVE_DETAILS){
            params.set("leave_id", leaveId)
        }
    }

    fun gotoShiftDetails(shiftId: Int){
        analyticsLogger.logEvent(EventNames.GOTO_SHIFT_DETAILS){
            params.set("shift_id", shiftId)
        }
    }

    /**
     * A missing shift id is logged as 0, so shift_id is always present. For example, a clock-in
     * without a shift sends shift_id 0 together with the ClockingType name.
     */
    fun showClocking(shiftId: Int?, clockingType: ClockingType){
        analyticsLogger.logEvent(EventNames.SHOWING_CLOCKING){
            params["shift_id"] = shiftId ?: 0
            params["clocking_context"] = clockingType.name
        }
    }

    fun successfulClocking(shiftId: Int?, clockingType: ClockingType){
        analyticsLogger.logEvent(EventNames.SUCCESS_CLOCKING){
            params["shift_id"] = shiftId ?: 0
            params["clocking_context"] = clockingType.name
        }
    }

    /**
     * Records the error code, the shift and the request path. Missing values become 0 or an empty
     * string instead of being left out of the event.
     */
    fun errorClockIn(shiftId: Int?, code: Int?, urlPath: String?){
        analyticsLogger.logEvent(EventNames.ERROR_CLOCKING){
            params["error_code"] = code ?: 0
            params["shift_id"] = shiftId ?: 0
            params["urlPath"] = urlPath ?: ""
        }
    }

    fun deniedLocationRequest(){
        // This event carries no parameters.
        analyticsLogger.logEvent(EventNames.DENIED_LOCATION_PERMISSION)
    }

    fun dashboardFailedToLoad(code: Int?, path: String?){
        analyticsLogger.logEvent(EventNames.ERROR_LOADING){
            params["error_code"] = code ?: 0
            params["urlPath"] = path ?: ""
        }
    }
}
