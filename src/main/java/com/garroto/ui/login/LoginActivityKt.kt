/*
 * Holds the intent extra key that LoginActivity reads for a login error message.
 */
package com.garroto.ui.login

const val LOGIN_REASON = "loginReason"
