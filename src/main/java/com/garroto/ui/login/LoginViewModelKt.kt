/*
 * Numeric codes that tag the blank-field errors LoginViewModel posts.
 */
@file:JvmName("LoginViewModelKt")

package com.garroto.ui.login

const val USERNAME_BLANK_CODE = 1
const val PASSWORD_BLANK_CODE = 2
const val EMAIL_BLANK_CODE = 3
private const val ADMIN = "admin"
