package br.com.evrovia.company.helper

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson

object SharedPreferencesHelper {

    /**
     * Read on every call, so reassigning it switches all later reads and writes to another
     * preferences file. Only the boolean accessors can name a different file.
     */
    var sharedPrefName = "SHARED_PREFS_NAME"
    var sharedPrefNameLocation = "SHARED_PREFS_NAME_LOCATION"

    /**
     * Save a String as value of a key.
     * @param context
     * @param key - the name of the preference to save
     * @param value - the value to save
     */
    fun setString(context: Context, key: String, value: String) {
        val editor = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE).edit()
        editor.putString(key, value)
        // apply updates memory at once and writes to disk in the background, so an immediate get
        // already sees the new value.
        editor.apply()
    }

    /**
     * Set an Integer value in the preferences editor.
     * @param context
     * @param key - the name of the preference to save
     * @param value - the value to save
     */
    fun setInt(context: Context, key: String, value: Int) {
        val editor = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE).edit()
        editor.putInt(key, value)
        editor.apply()
    }

    /**
     * Set a Boolean value in the preferences editor.
     * @param context
     * @param key - the name of the preference to save
     * @param value - the value to save
     */
    fun setBoolean(
        context: Context,
        key: String,
        value: Boolean,
        sharedPref: String = sharedPrefName
    ) {
        // Defaults to sharedPrefName. A boolean written to another file is not touched by
        // removeValue or clear.
        val editor = context.getSharedPreferences(sharedPref, Context.MODE_PRIVATE).edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    /**
     * Set a Long value in the preferences editor.
     * @param context
     * @param key - the name of the preference to save
     * @param value - the value to save
     */
    fun setLong(context: Context, key: String, value: Long) {
        val editor = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE).edit()
        editor.putLong(key, value)
        editor.apply()
    }

    /**
     * Retrieve a String value from the preferences.
     * @param key - the name of the preference to retrieve
     * @param defValue - value to return if this preference does not exist
     */
    fun getString(context: Context, key: String, defValue: String): String? {
        val settings = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE)
        return settings.getString(key, defValue)
    }

    /**
     * Retrieve a Integer value from the preferences.
     * @param key - the name of the preference to retrieve
     * @param defValue - value to return if this preference does not exist
     */
    fun getInt(context: Context, key: String, defValue: Int): Int {
        val settings = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE)
        return settings.getInt(key, defValue)
    }

    /**
     * Retrieve a Boolean value from the preferences.
     * @param key - the name of the preference to retrieve
     * @param defValue - value to return if this preference does not exist
     */
    fun getBoolean(
        context: Context,
        key: String,
        defValue: Boolean,
        sharedPref: String = sharedPrefName
    ): Boolean {
        val settings = context.getSharedPreferences(sharedPref, Context.MODE_PRIVATE)
        return settings.getBoolean(key, defValue)
    }

    /**
     * Retrieve a Long value from the preferences.
     * @param key - the name of the preference to retrieve
     * @param defValue - value to return if this preference does not exist
     */
    fun getLong(context: Context, key: String, defValue: Long): Long {
        val settings = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE)
        return settings.getLong(key, defValue)
    }

    fun removeValue(context: Context, key: String) {
        // Removing a key that is not present changes nothing.
        val editor = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE).edit()
            .remove(key)
        editor.apply()
    }

    fun clear(context: Context) {
        // Empties only the sharedPrefName file, including every object saved with setObject.
        val editor = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE).edit()
            .clear()
        editor.apply()
    }

    /**
     * Expects JSON written by setObject for the same class. The caller must cast the result.
     */
    fun getObject(context: Context, key: String, classType: Class<*>): Any? {
        val settings = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE)
        // A missing key yields an empty string, which Gson turns into null rather than throwing.
        val json = settings.getString(key, "")
        if (json != null) {
            return Gson().fromJson(json, classType)

        }
        return null
    }

    fun setObject(context: Context, key: String, `object`: Any) {
        val editor = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE).edit()
        // Stored as a plain JSON string, so getString on this key returns the raw JSON.
        editor.putString(key, Gson().toJson(`object`))
        editor.apply()
    }
}
