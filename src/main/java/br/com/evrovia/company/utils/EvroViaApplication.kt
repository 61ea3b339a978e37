/*
 * At process start, this loads the saved session token into the API client, starts Koin with the
 * app module, and registers the location and Firebase notification channels. Both channels use the
 * app name as their channel name.
 */
package br.com.evrovia.company.utils

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

import br.com.evrovia.company.R
import br.com.evrovia.company.api.retrofitConfig.BaseClient
import br.com.evrovia.company.api.retrofitConfig.DependenciesModules

import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class EvroViaApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Loads the stored token into the shared BaseClient field; getToken asks for an
        // empty-string default when nothing is saved.
        BaseClient.token = SessionInteractor.getToken(this)
        startKoin {
            androidContext(this@EvroViaApplication)
            modules(DependenciesModules.appModule)
        }
        notificationManager.createNotificationChannel(
            NotificationChannel(
                (LocationChannel()).CHANNEL_ID,
                getString(R.string.app_name),
                NotificationManager.IMPORTANCE_LOW
            )
        )

        // Creating a channel whose id already exists updates its name instead of adding a second
        // one, so the later createChannel call for this id replaces the app-name label.
        notificationManager.createNotificationChannel(
            NotificationChannel(
                (FirebaseChannel()).CHANNEL_ID,
                getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
        )

    }
}
