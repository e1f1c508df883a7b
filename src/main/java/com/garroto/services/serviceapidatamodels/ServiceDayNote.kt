/*
 * Plain class, not a data class, so no generated equals, copy or toString; it carries string
 * dates, locations and optional title and message.
 */
package com.garroto.services.serviceapidatamodels

class ServiceDayNote(
        val id: Int,
        val startDate: String,
        val endDate: String,
        val locations: List<ServiceLocation>,
        val title: String?,
        val message: String?

)
