/*
 * Declares the destinations and actions the settings view model can trigger, leaving how each is
 * shown to the implementer.
 */
package com.garroto.ui.settings

import com.garroto.services.serviceapidatamodels.ServiceAccount

interface SettingsNavigator {
    /*
     *
     * Presentational methods
     *
     */
    fun toAccountSelector(serviceAccounts: List<ServiceAccount>?)
    
    fun toDebugTools()
    
    fun toUserDetails()
    
    fun toClockInPin()
    
    fun toNotifications()
    
    fun toNotificationSettings()
    
    fun toChangePassword()
    
    fun toLogUserOut()
    
    fun toSecuritySettings()
    
    /**
     * Receives the user id and email from the loaded SettingsSetup.
     */
    fun toFeedBack(userId: Int, email: String?)
    
    fun toAboutGarroTo()
    
    fun toHelpAndSupport()
    
    fun toggleBiometrics()
}
