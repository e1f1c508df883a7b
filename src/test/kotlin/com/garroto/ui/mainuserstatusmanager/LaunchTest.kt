package com.garroto.ui.mainuserstatusmanager

import com.garroto.AppHarness
import com.garroto.R
import com.garroto.ui.dashboard.DashboardFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchTest : AppHarness() {

    @Test
    fun `logged in, the launcher shows the shell with the dashboard`() {
        logIn()
        val activity = launch().get()
        waitFor("the dashboard") { activity.supportFragmentManager.fragments.isNotEmpty() && activity.findViewById<android.view.View>(R.id.fragment_app_bottom_menu) != null }
        println(screenTexts(activity))
        assertTrue(activity.findViewById<android.view.View>(R.id.fragment_app_bottom_menu).isShown)
    }
}
