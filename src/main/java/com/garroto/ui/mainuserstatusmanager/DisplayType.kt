/*
 * Two constants with no fields or behaviour: API_OFFLINE and MAIN.
 */
package com.garroto.ui.mainuserstatusmanager

enum class DisplayType { API_OFFLINE, MAIN }
