package br.com.evrovia.company.utils

import android.app.NotificationManager

/**
 * The same CHANNEL_ID is registered in EvroViaApplication.onCreate and again in
 * createChannel before each server notification.
 */
open class FirebaseChannel : AppChannel() {
    override val CHANNEL_ID: String
        get() = "fcm_default_channel"

    override val NOTIFICATION_ID: Int
        get() = 101

    override val VERBOSE_NOTIFICATION_CHANNEL_NAME: CharSequence
        get() = "Notificacao de servicos"

    override val VERBOSE_NOTIFICATION_CHANNEL_DESCRIPTION: String
        get() = "Notificacao de servicos e mensagens do sistema"

    override val NOTIFICATION_TITLE: CharSequence
        get() = "Speed Solutions"

    override val IMPORTANCE: Int
        get() = NotificationManager.IMPORTANCE_DEFAULT
}
