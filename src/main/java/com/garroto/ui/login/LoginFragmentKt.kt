/*
 * Defines a security code length of six, visible only within this file.
 */
package com.garroto.ui.login

private const val SECURITY_CODE_LENGTH = 6
