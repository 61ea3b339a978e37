/*
 * Keeps the login session in shared preferences and mirrors the auth token into BaseClient.token,
 * which setUserLogged, setUserToken and clearAll update together. Most reads and writes go through
 * SharedPreferencesHelper, but setUserLogged writes straight to the SHARED_PREFS_NAME file with
 * Gson. logoutUser chains a Firebase sign-out, clearAll and a restart at LoginActivity.
 */
package br.com.evrovia.company.utils

import android.app.Activity
import android.content.Context
import android.content.Intent

import br.com.evrovia.company.activities.login.LoginActivity
import br.com.evrovia.company.api.retrofitConfig.BaseClient
import br.com.evrovia.company.helper.SharedPreferencesHelper
import br.com.evrovia.company.pojo.User

import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson

const val SHARED_PREFS_NAME = "SHARED_PREFS_NAME"
const val KEY_CURRENT_USER = "KEY_CURRENT_USER"
const val KEY_TOKEN = "KEY_TOKEN"
const val KEY_CURRENT_REQUEST_PERMISSION = "KEY_CURRENT_REQUEST_PERMISSION"
const val KEY_FCM_TOKEN = "KEY_FCM_TOKEN"
const val KEY_CURRENT_USER_STATUS = "KEY_CURRENT_USER_STATUS"

object SessionInteractor {

    /**
     * Writes the user JSON and the token in one editor and applies them asynchronously; a null
     * token removes KEY_TOKEN, since putString with null acts as a removal.
     */
    fun setUserLogged(context: Context, currentUser: User, userToken: String?) {
        val editor = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE).edit()
        editor.putString(KEY_CURRENT_USER, Gson().toJson(currentUser))
        editor.putString(KEY_TOKEN, userToken)
        editor.apply()
        BaseClient.token = userToken
    }

    /**
     * Resets the in-memory token too; which preference files get cleared depends on
     * SharedPreferencesHelper.clear.
     */
    fun clearAll(context: Context) {
        SharedPreferencesHelper.clear(context)
        BaseClient.token = null
    }

    /**
     * A null user is ignored, leaving any stored user in place.
     */
    fun setCurrentUser(context: Context, currentUser: User?) {
        if (currentUser != null) {
            SharedPreferencesHelper.setObject(context, KEY_CURRENT_USER, currentUser)
        }
    }

    /**
     * Uses the file named by sharedPrefNameLocation, separate from calls made without that
     * argument.
     */
    fun setRequestPermission(context: Context, hasPermission: Boolean) {
        SharedPreferencesHelper.setBoolean(context, KEY_CURRENT_REQUEST_PERMISSION, hasPermission,
            SharedPreferencesHelper.sharedPrefNameLocation)
    }

    fun getRequestPermission(context: Context): Boolean {
        return SharedPreferencesHelper.getBoolean(context, KEY_CURRENT_REQUEST_PERMISSION, false,
            SharedPreferencesHelper.sharedPrefNameLocation)
    }

    fun setUserTurnOn(context: Context, isTurnOn: Boolean) {
        SharedPreferencesHelper.setBoolean(context, KEY_CURRENT_USER_STATUS, isTurnOn)
    }

    fun isUserTurnOn(context: Context): Boolean {
        return SharedPreferencesHelper.getBoolean(context, KEY_CURRENT_USER_STATUS, false)
    }

    fun getUser(context: Context): User? {
        return SharedPreferencesHelper.getObject(context, KEY_CURRENT_USER, User::class.java) as User?
    }

    fun logoutUser(activity: Activity) {
        FirebaseAuth.getInstance().signOut()
        clearAll(activity)
        val intent = Intent(activity, LoginActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
        activity.finish()
    }

    /**
     * Null when getToken yields null, false for an empty string, true otherwise.
     */
    fun isLogged(context: Context): Boolean? {
        return getToken(context)?.isNotEmpty()
    }

    /**
     * Precondition: userToken is non-null, otherwise the !! throws NullPointerException.
     */
    fun setUserToken(context: Context, userToken: String?) {
        BaseClient.token = userToken
        SharedPreferencesHelper.setString(context, KEY_TOKEN, userToken!!)
    }

    fun getToken(context: Context): String? {
        return SharedPreferencesHelper.getString(context, KEY_TOKEN, "")
    }

    /**
     * Null tokens are skipped, so the previously stored FCM token stays.
     */
    fun setFCMToken(context: Context, fcmToken: String?) {
        if (fcmToken != null) {
            SharedPreferencesHelper.setString(context, KEY_FCM_TOKEN, fcmToken)
        }
    }

    fun getFCMToken(context: Context): String? {
        return SharedPreferencesHelper.getString(context, KEY_FCM_TOKEN, "")
    }
}
