/*
 * Receives Firebase data messages and shows each as a system notification. Tapping it opens
 * UserStatusManagerActivity with the payload's custom data, URL and notification type as extras.
 * onMessageReceived hands the data map to processMessage, which logs receipt, fills in a fallback
 * URL and posts what createNotification builds. onNewToken separately stores each refreshed token
 * as the push id in GarroToAuthRepo.
 */
package com.garroto.ui.deeplinking.push

import android.app.Notification
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Intent
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.preference.PreferenceManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.garroto.R
import com.garroto.GarroToAuthRepo
import com.garroto.ui.deeplinking.NAVIGATION_FROM_PUSH_NOTIFICATION
import com.garroto.ui.deeplinking.TYPE_FROM_PUSH_NOTIFICATION
import com.garroto.ui.deeplinking.URL_FROM_PUSH_NOTIFICATION
import com.garroto.ui.mainuserstatusmanager.UserStatusManagerActivity
import org.koin.android.ext.android.inject

/**
 * On Android 8 and later, a notification posted to a channel id that has not been created is not
 * shown.
 */
private const val CHANNEL_ID = "garroto"
private const val KEY_TITLE = "title"
private const val KEY_BODY = "body"
private const val KEY_NOTIFICATION_TYPE = "notification_type"
private const val KEY_CUSTOM = "custom"
private const val KEY_URL = "url"
/**
 * Unlike the other keys, this one is read from the default shared preferences, not the message; a
 * missing value gives account 0.
 */
private const val KEY_ACCOUNT = "account"

class RotaMessagingService : FirebaseMessagingService() {
    /**
     * Resolved by Koin on first access, which is the first processMessage call.
     */
    private val notificationAnalytics: NotificationAnalytics by inject()

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        remoteMessage.data.let { message ->
            processMessage(message)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        GarroToAuthRepo(applicationContext).pushId = token
    }

    private fun processMessage(message: Map<String, String>) {
        notificationAnalytics.pushNotificationReceived(message.toString())
        val notificationManager = NotificationManagerCompat.from(applicationContext)
        val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        val notification = createNotification(
            message[KEY_TITLE],
            message[KEY_BODY],
            message[KEY_NOTIFICATION_TYPE].orEmpty(),
            message[KEY_CUSTOM],
            // Without a url in the payload, fall back to the stored account's page
            message[KEY_URL] ?: "https://app.shiftplanner.example//${prefs.getInt(KEY_ACCOUNT, 0)}"
        )
        // Each post gets an id from the current time truncated to Int, so messages stack rather
        // than replace one another unless two land in the same millisecond.
        notificationManager.notify(System.currentTimeMillis().toInt(), notification)
    }

    private fun createNotification(
        title: String?,
        body: String?,
        type: String,
        dataString: String?,
        url: String
    ): Notification {
        val intent = Intent(applicationContext, UserStatusManagerActivity::class.java)
            .putExtra(NAVIGATION_FROM_PUSH_NOTIFICATION, dataString)
            .putExtra(URL_FROM_PUSH_NOTIFICATION, url)
            .putExtra(TYPE_FROM_PUSH_NOTIFICATION, type)
        // Used as the PendingIntent request code. Extras do not make intents distinct, so a shared
        // code with FLAG_UPDATE_CURRENT would overwrite the extras of an earlier notification's
        // intent.
        val titleId = System.currentTimeMillis().toInt()
        val pendingIntent =
            TaskStackBuilder
                .create(applicationContext)
                .addParentStack(UserStatusManagerActivity::class.java)
                .addNextIntent(intent)
                .run {
                    // FLAG_IMMUTABLE exists from API 23, and apps targeting Android 12 or later
                    // must state mutability when creating a PendingIntent.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        getPendingIntent(
                            titleId,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                    else
                        getPendingIntent(titleId, PendingIntent.FLAG_UPDATE_CURRENT)
                }

        return NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setContentTitle(title)
            .setContentText(body)
            .setColor(ActivityCompat.getColor(applicationContext, R.color.colorPrimary))
            .setSmallIcon(R.drawable.ic_stat_garroto)
            .setAutoCancel(true)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setContentIntent(pendingIntent)
            .build()
    }
}
