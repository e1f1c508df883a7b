/*
 * Holds a replaceable callback that takes an id string.
 */
package com.garroto.ui.leave.requestleave

import java.io.Serializable

data class RequestLeaveEvents(var requestSuccess: (id: String) -> Unit) : Serializable {}
