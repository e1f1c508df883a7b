/*
 * Pairs one user's profile and holiday used with a per-month list of workdays, days off and
 * unconfirmed hours.
 */
package com.garroto.services.serviceapidatamodels

data class ServiceLeaveOverView(val user: User,
                                val months: List<Month>){

    /**
     * startDate and finalWorkingDate are nullable, so either may be absent.
     */
    data class User(val id: Int,
                    val firstName: String,
                    val lastName: String,
                    val deleted: Boolean,
                    val holidayUsed: Double,
                    val startDate: String?,
                    val finalWorkingDate: String?)


    /**
     * workdays and daysOff are Double and so can hold fractional days, while unconfirmedHours is a
     * whole Int count.
     */
    data class Month(val month: String,
                     val workdays: Double,
                     val daysOff: Double,
                     val unconfirmedHours: Int)
}
