/*
 * Mutable model of one attendance entry: an in time with optional out time, separate clocked in
 * and out times and clocked breaks, hours fields and their auto variant, plus the method,
 * location, device and terminal recorded at each end.
 */
package com.garroto.services.serviceapidatamodels

/**
 * A plain class rather than a data class, so equality is by reference and no copy or component
 * functions exist.
 */
class ServiceAttendanceRecord (
        var id : Int,
        var deleted : Boolean?,
        var approved : Boolean,
        var inTime : Long,
        var inTimeClocked : Long?,
        var outTimeClocked : Long?,
        var breaksClocked : List<ServiceClockedBreak>,
        var outTime : Long?,
        var minutesBreak : Int?,
        var user : Int?,
        var location : Int?,
        var role : Int?,
        var minutesLate : Int?,
        var hours : Double?,
        var hoursAuto : Double?,
        var hoursIsAuto : Boolean?,
        var notes : String?,
        var shift : Int?,
        var inMethod : String?,
        var outMethod : String?,
        var inLocation : ServiceLocation?,
        var outLocation : ServiceLocation?,
        var inDevice : String?,
        var outDevice : String?,
        var inTerminal : Int?,
        var outTerminal : Int?
)
