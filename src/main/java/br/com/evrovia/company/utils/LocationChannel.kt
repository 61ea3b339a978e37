package br.com.evrovia.company.utils

/**
 * Keeps the base IMPORTANCE_LOW. EvroViaApplication registers this id with the app name as
 * the channel name.
 */
open class LocationChannel : AppChannel() {
    override val CHANNEL_ID: String
        get() = "location_update"

    override val NOTIFICATION_ID: Int
        get() = 102

    override val VERBOSE_NOTIFICATION_CHANNEL_NAME: CharSequence
        get() = "Servico de localizacao"

    override val VERBOSE_NOTIFICATION_CHANNEL_DESCRIPTION: String
        get() = "Calculo e compartilhamento de localizacao"

    override val NOTIFICATION_TITLE: CharSequence
        get() = "Compartilhando localizacao"
}
