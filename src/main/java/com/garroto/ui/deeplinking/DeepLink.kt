/*
 * Serializable bundle of an optional account id, an employee navigation target and an admin link
 * string.
 */
package com.garroto.ui.deeplinking

import com.garroto.globalstate.GlobalState
import java.io.Serializable

data class DeepLink(val accountId: Int?, val employeeNavigation: GlobalState.GlobalNavigationModel, val adminLink:String) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
