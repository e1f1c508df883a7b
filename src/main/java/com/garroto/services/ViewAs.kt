/*
 * Process-wide mutable settings with no synchronization between threads.
 */
package com.garroto.services

object ViewAs {
    var isViewAsEnabled = false
    /**
     * Nullable, yet it starts as an empty string rather than null.
     */
    var userId: String? = ""
    var accountId: Int = 0
    var userName: String = ""
}
