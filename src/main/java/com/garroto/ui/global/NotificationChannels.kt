/*
 * Holds two start-up helpers. One registers the app's single notification channel at default
 * importance. The other fetches the messaging push token and stores it as pushId in the auth repo.
 */
package com.garroto.ui.global

import android.app.NotificationChannel
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessaging
import com.garroto.GarroToAuthRepo

object NotificationChannels {

    private const val GARROTO_CHANNEL_DESCRIPTION = "GarroTo messages"
    const val GARROTO_CHANNEL_ID = "garroto"

    fun setUpNotificationChannels(context: Context){
        // Notification channels exist only from API 26 (O); on older versions this function does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = NotificationManagerCompat.from(context)
            val notificationChannel = NotificationChannel(
                GARROTO_CHANNEL_ID,
                GARROTO_CHANNEL_DESCRIPTION,
                NotificationManagerCompat.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    fun setFirebaseToken(context: Context){
        // The token arrives asynchronously. If the fetch fails, no listener runs and pushId keeps
        // its previous value.
        FirebaseMessaging.getInstance().token.addOnSuccessListener {
            val credentialsManager = GarroToAuthRepo(context)
            credentialsManager.pushId = it
        }
    }
}
