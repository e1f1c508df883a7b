/*
 * Shows only the maintenance layout, with no listeners, navigation or network checks set up here.
 */
package com.garroto.ui.appunavailable

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.garroto.R

class DownForMaintenanceActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_down_for_maintenance)
    }
}
