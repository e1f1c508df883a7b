/*
 * Shared string keys for leave and leave-request data, plus a private tag.
 */
package com.garroto.ui.leave

private const val LEAVE_TAG = "leave_tag"

const val LEAVE_INFO = "leaveInfo"

const val LEAVE_REQUEST_INFO = "leaveRequestInfo"
