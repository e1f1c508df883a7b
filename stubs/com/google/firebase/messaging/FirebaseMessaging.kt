// A stand-in for Firebase Cloud Messaging, written from this app's calls: the served Firebase
// libraries need Google Play services and Firebase's servers, which can't start offline under
// Robolectric. The token is made on this device, and a message reaches the service as the extras
// of the intent that starts it (or by building a RemoteMessage from a Bundle).
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import com.google.android.gms.tasks.Task
import java.util.UUID

class FirebaseMessaging private constructor() {
    private val registrationToken by lazy { UUID.randomUUID().toString().replace("-", "") }

    /** This installation's registration token. */
    val token: Task<String>
        get() = Task<String>().apply { complete(registrationToken) }

    companion object {
        private val shared by lazy { FirebaseMessaging() }

        fun getInstance(): FirebaseMessaging = shared
    }
}

/** A message's data payload: the string values of the bundle it was built from. */
class RemoteMessage(bundle: Bundle) {
    val data: Map<String, String> =
        bundle.keySet().mapNotNull { key -> bundle.getString(key)?.let { key to it } }.toMap()
}

open class FirebaseMessagingService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.extras?.let { onMessageReceived(RemoteMessage(it)) }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    open fun onMessageReceived(remoteMessage: RemoteMessage) {}

    open fun onNewToken(token: String) {}
}
