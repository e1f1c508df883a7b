package com.garroto.ui.rotas

import android.app.Dialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.garroto.AppHarness
import com.garroto.R
import com.garroto.ui.mainuserstatusmanager.UserStatusManagerActivity
import com.google.android.material.tabs.TabLayout

/** Logs in (every shift already acknowledged), opens the rotas tab and taps its page titled [title]. */
fun AppHarness.openRotasPage(title: Int): UserStatusManagerActivity {
    server.data.shifts.forEach { it.acknowledged = true }
    logIn()
    val activity = launch().get()
    waitForShell(activity)
    openTab(activity, R.id.action_rotas)
    tapRotasPage(activity, title)
    return activity
}

fun AppHarness.tapRotasPage(activity: FragmentActivity, title: Int) {
    waitFor("the rotas pages") { (activity.findViewById<TabLayout>(R.id.rotas_tab_layout)?.tabCount ?: 0) > 1 }
    val tabs = activity.findViewById<TabLayout>(R.id.rotas_tab_layout)
    (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == activity.getString(title) }.select()
    waitFor { true }
}

/** The sheet or dialog fragment of that type that is showing. */
inline fun <reified T : DialogFragment> FragmentActivity.showing(): T? =
    supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.dialog?.isShowing == true }

fun AppHarness.textsOf(dialog: Dialog?): List<String> = dialog?.window?.decorView?.let { texts(it) } ?: emptyList()
