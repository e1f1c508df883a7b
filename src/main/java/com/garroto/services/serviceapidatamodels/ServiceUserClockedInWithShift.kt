/*
 * Holds one user's clock-in with in and out details, minutes late, the linked shift and clocked
 * breaks.
 */
package com.garroto.services.serviceapidatamodels

/**
 * Only user and inTime are required; every other field may be null.
 */
data class ServiceUserClockedInWithShift(var user: Int, var location: Int?, var role: Int?, var inTime: Long, var outTime: Long?, var minutesLate: Double?, var inMethod: String?, var inDevice: String?, var inTerminal:Int?, var outMethod: String?, var outLocation: Location?, var outDevice: String?, var outTerminal:Int?, var shift: ServiceShiftExpanded?, var inLocation: Location?, var breaksClocked: List<ClockedBreak>?)
