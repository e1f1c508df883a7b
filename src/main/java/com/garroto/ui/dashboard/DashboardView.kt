/*
 * A marker type for dashboard screen states; it declares no members.
 */
package com.garroto.ui.dashboard

interface DashboardView{
}
