/*
 * A serializable record of a leave type's name, icon resource and colour string.
 */
package com.garroto.utils

import java.io.Serializable

data class LeaveTypeInfo(
    val leaveName: String,
    val iconResource: Int,
    val leaveColour: String
) : Serializable
