/*
 * Screen shown while offline that moves on to UserStatusManagerActivity once the network returns,
 * either through a Merlin connect callback or through a retry button that checks MerlinsBeard.
 */
package com.garroto.ui.appunavailable

import android.content.Intent
import android.os.Bundle
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

import com.novoda.merlin.Merlin
import com.novoda.merlin.MerlinsBeard
import com.garroto.R
import com.garroto.ui.mainuserstatusmanager.UserStatusManagerActivity

class AppNoNetworkActivity : AppCompatActivity() {

    private lateinit var networkDetect: Merlin

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_no_network)
        networkDetect = Merlin.Builder().withConnectableCallbacks().build(this)
        val beard = MerlinsBeard.Builder().build(this)
        // This fires only while networkDetect is bound, which happens between onResume and
        // onPause.
        networkDetect.registerConnectable { startMainAppFeature() }
        findViewById<Button>(R.id.app_unavailable_check).apply {
            setOnClickListener {
                if (beard.isConnected) {
                    startMainAppFeature()
                }
            }
        }
    }

    /**
     * finish() removes this screen so Back does not return to it.
     */
    fun startMainAppFeature(){
        startActivity(Intent(this, UserStatusManagerActivity::class.java))
        finish()
    }

    override fun onResume() {
        super.onResume()
        networkDetect.bind()
    }

    override fun onPause() {
        // Unbinding before super.onPause stops reconnection callbacks from launching the main
        // screen while this one is paused.
        networkDetect.unbind()
        super.onPause()
    }
}
