/*
 * Supplies the upload channel's constants. IMPORTANCE is not overridden, so createChannel
 * registers the channel at AppChannel's IMPORTANCE_LOW, and uploadNotification posts under id 103.
 */
package br.com.evrovia.company.utils

open class UploadChannel : AppChannel() {
    override val CHANNEL_ID: String
        get() = "upload_worker"

    override val NOTIFICATION_ID: Int
        get() = 103

    override val VERBOSE_NOTIFICATION_CHANNEL_NAME: CharSequence
        get() = "Upload de arquivos"

    override val VERBOSE_NOTIFICATION_CHANNEL_DESCRIPTION: String
        get() = "Upload de fotos e arquivos"

    override val NOTIFICATION_TITLE: CharSequence
        get() = "Enviando arquivos"
}
