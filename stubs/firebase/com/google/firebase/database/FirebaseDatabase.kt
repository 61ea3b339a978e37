// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, which no
// registry serves here): one in-process JSON tree shared by the whole process. Listeners get the
// current value at once and again after every change that alters it, on the main looper.
package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * Keeps the whole database as one JSON tree in this process's memory, so only this process shares
 * the data and it is lost when the process ends, unlike Firebase Realtime Database, which stores
 * data on a server and syncs it to every client. Nothing here ever calls onCancelled, whereas the
 * real database cancels a listener it refuses, for example when permission is denied.
 */
class FirebaseDatabase private constructor() {

    private val root = JsonObject()
    private val listeners = mutableListOf<Registration>()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    val reference: DatabaseReference get() = DatabaseReference(this, emptyList())

    private class Registration(val path: List<String>, val listener: ValueEventListener) {
        var delivered: String? = null
    }

    @Synchronized
    internal fun read(path: List<String>): JsonElement? {
        var node: JsonElement = root
        for (key in path) {
            node = (node as? JsonObject)?.get(key) ?: return null
        }
        return node.deepCopy()
    }

    internal fun write(path: List<String>, value: JsonElement?) {
        synchronized(this) {
            if (path.isEmpty()) {
                root.keySet().toList().forEach { root.remove(it) }
                (value as? JsonObject)?.entrySet()?.forEach { root.add(it.key, it.value) }
            } else {
                var parent = root
                for (key in path.dropLast(1)) {
                    var child = parent.get(key) as? JsonObject
                    if (child == null) {
                        if (value == null) return@synchronized
                        child = JsonObject()
                        parent.add(key, child)
                    }
                    parent = child
                }
                if (value == null) parent.remove(path.last()) else parent.add(path.last(), value)
                prune(path)
            }
        }
        notifyChanges()
    }

    /** Removes the empty objects that a removal leaves above it, as the real database does. */
    private fun prune(path: List<String>) {
        for (depth in path.size - 1 downTo 1) {
            val node = read(path.take(depth)) as? JsonObject ?: continue
            if (node.size() > 0) return
            var parent = root
            path.take(depth - 1).forEach { parent = parent.get(it) as JsonObject }
            parent.remove(path[depth - 1])
        }
    }

    internal fun addListener(path: List<String>, listener: ValueEventListener) {
        synchronized(this) { listeners.add(Registration(path, listener)) }
        notifyChanges()
    }

    internal fun removeListener(listener: ValueEventListener) {
        synchronized(this) { listeners.removeAll { it.listener === listener } }
    }

    private fun notifyChanges() {
        val due = mutableListOf<Pair<ValueEventListener, JsonElement?>>()
        synchronized(this) {
            for (registration in listeners) {
                val value = read(registration.path)
                val text = value?.toString() ?: "null"
                if (text != registration.delivered) {
                    registration.delivered = text
                    due.add(registration.listener to value)
                }
            }
        }
        for ((listener, value) in due) {
            mainHandler.post { listener.onDataChange(DataSnapshot(value)) }
        }
    }

    companion object {
        private val instance = FirebaseDatabase()

        @JvmStatic
        fun getInstance(): FirebaseDatabase = instance
    }
}
