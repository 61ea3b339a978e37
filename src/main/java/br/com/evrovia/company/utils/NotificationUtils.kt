/*
 * Builds and posts the app's notifications on the channels that the AppChannel subclasses define.
 * Each posting method first registers its channel through createChannel, then builds with
 * NotificationCompat and posts. Server messages always use id 0 and open MainActivity when tapped.
 * Upload notices use UploadChannel's fixed id, which is returned so the caller can later pass it
 * to removeNotification.
 */
package br.com.evrovia.company.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import br.com.evrovia.company.R
import br.com.evrovia.company.activities.main.MainActivity

class NotificationUtils {
    companion object {

        /**
         * Copies the verbose name, description and importance into a platform NotificationChannel;
         * the nullable cast with a safe call means nothing is registered if the service lookup
         * yields null.
         */
        private fun createChannel(context: Context, appChannel: AppChannel) {
            val name = appChannel.VERBOSE_NOTIFICATION_CHANNEL_NAME
            val description = appChannel.VERBOSE_NOTIFICATION_CHANNEL_DESCRIPTION
            val importance = appChannel.IMPORTANCE

            val notificationManager = context
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            val channel = NotificationChannel(appChannel.CHANNEL_ID, name, importance)
            channel.description = description

            notificationManager?.createNotificationChannel(channel)
        }

        fun serverNotification(context: Context, messageTitle: String?, messageBody: String?) {
            val channel = FirebaseChannel()
            createChannel(context, channel)

            val notificationIntent = Intent(context, MainActivity::class.java)
            val notificationManager = context
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Id 0 is fixed, so each new server message replaces one still shown instead of
            // stacking.
            notificationManager.notify(0,
                buildNotification(
                    context,
                    notificationIntent,
                    channel.CHANNEL_ID,
                    messageTitle,
                    messageBody
                )
            )
        }

        /**
         * Makes a one-shot, immutable PendingIntent with request code 0 and uses the default
         * notification sound; auto-cancel dismisses the notification on tap.
         */
        fun buildNotification(
            context: Context,
            intent: Intent,
            channelId: String,
            messageTitle: String?,
            messageBody: String?
        ): Notification {
            // Mutates the caller's intent: the activity starts in a fresh task with any existing
            // one cleared.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            val pendingIntent = PendingIntent.getActivity(
                context,
                0, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )

            val defaultSoundUri =
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationBuilder = NotificationCompat.Builder(
                context,
                channelId
            )
                .setSmallIcon(R.drawable.ic_speed_notification)
                .setContentTitle(messageTitle)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)

            return notificationBuilder.build()
        }

        fun uploadNotification(message: String, context: Context): Int {
            val channel = UploadChannel()
            // Registers through a second UploadChannel instance; its getters return the same
            // constants, so the id matches channel.CHANNEL_ID.
            createChannel(context, UploadChannel())
            val builder = NotificationCompat.Builder(
                context,
                channel.CHANNEL_ID
            )
                .setSmallIcon(R.drawable.ic_launcher_foreground)
                .setContentTitle(channel.NOTIFICATION_TITLE)
                .setContentText(message)
                .setVibrate(LongArray(0))
                .setPriority(NotificationCompat.PRIORITY_LOW)

            NotificationManagerCompat.from(context).apply {
                notify(channel.NOTIFICATION_ID, builder.build())
            }
            return channel.NOTIFICATION_ID
        }

        fun removeNotification(context: Context, id: Int) {
            NotificationManagerCompat.from(context).apply {
                cancel(id)
            }
        }
    }
}
