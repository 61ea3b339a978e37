// Stand-in for Firebase Realtime Database: the value of one node at one moment.
package com.google.firebase.database

import com.google.gson.Gson
import com.google.gson.JsonElement

class DataSnapshot internal constructor(private val value: JsonElement?) {

    /** Converts the node to the indicator's type; null when the node is absent. */
    fun <T> getValue(typeIndicator: GenericTypeIndicator<T>): T? {
        if (value == null || value.isJsonNull) return null
        return Gson().fromJson<T>(value, typeIndicator.type)
    }
}
