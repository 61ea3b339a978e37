/*
 * Base set of notification channel settings read by NotificationUtils and EvroViaApplication;
 * subclasses override the getters they need, and IMPORTANCE stays IMPORTANCE_LOW unless
 * overridden.
 */
package br.com.evrovia.company.utils

import android.app.NotificationManager

open class AppChannel {
    open val CHANNEL_ID: String = ""
    open val NOTIFICATION_ID: Int = 100
    open val VERBOSE_NOTIFICATION_CHANNEL_NAME: CharSequence = ""
    open val VERBOSE_NOTIFICATION_CHANNEL_DESCRIPTION: String = ""
    open val NOTIFICATION_TITLE: CharSequence = ""
    open val IMPORTANCE: Int = NotificationManager.IMPORTANCE_LOW
}
