/*
 * Names a group of users, each given by id, name and email, with all fields nullable.
 */
package com.garroto.services.serviceapidatamodels

data class ServiceViewAs(
    val id: Int?,
    val name: String?,
    val users: ArrayList<User>?
){
    data class User(
        val id: Int?,
        val firstName: String?,
        val lastName: String?,
        val email: String?
    )
}
