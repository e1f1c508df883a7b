/*
 * Declares the network calls the navigation rooting feature needs: the expanded account, the
 * config, the unacknowledged shifts for a given user, the current user and the settings. Each call
 * returns a LiveDataApiRequest instead of a plain value. The interface also carries whatever the
 * job manager interface requires.
 */
package com.garroto.ui.navigationrootingmanager

import com.garroto.services.serviceapidatamodels.ServiceAccountTimeZoneExpanded
import com.garroto.services.serviceapidatamodels.ServiceConfig
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.services.serviceapidatamodels.ServiceShiftExpanded
import com.garroto.services.serviceapidatamodels.ServiceUserTimeZoneExpanded
import com.garroto.utils.async.JobManagerInterface
import com.garroto.utils.async.LiveDataApiRequest

interface NavigationRootingApiServices : JobManagerInterface {

    fun getAccountExpandedAsync(accountId: Int): LiveDataApiRequest<ServiceAccountTimeZoneExpanded>
    fun getConfigAsync(): LiveDataApiRequest<ServiceConfig>
    fun getUnacknowledgedShiftsAsync(userId: Int): LiveDataApiRequest<List<ServiceShiftExpanded>>
    fun getCurrentUserAsync(): LiveDataApiRequest<ServiceUserTimeZoneExpanded>
    fun getSettingsAsync(): LiveDataApiRequest<ServiceSettings>
}
