/*
 * Pairs a HashMap from string keys to string lists with a nullable minutes-before count.
 */
package com.garroto.services.servicesendapidatamodels

data class ServiceSendUserNotificationPreferences(
    val notifications: HashMap<String, List<String>>,
    val reminderMinutesBefore: Int?
)
