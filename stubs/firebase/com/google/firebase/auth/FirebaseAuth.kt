// Stand-in for Firebase Auth (com.google.firebase:firebase-auth, which no registry serves here):
// the accounts are the "contractors" of the seed file, read from the system property evrovia.seed
// or else stubs/seed.json; the signed-in user lasts for the process until signOut.
package com.google.firebase.auth

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.gson.Gson
import java.io.File

class FirebaseAuth private constructor() {

    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> = onMainLooper {
        val account = accountWithEmail(email)
        if (account.password != password) {
            throw FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD", "The password is invalid.")
        }
        currentUser = FirebaseUser(account.uid)
        AuthResult()
    }

    fun sendPasswordResetEmail(email: String): Task<Void> = onMainLooper {
        accountWithEmail(email)
        null
    }

    fun signOut() {
        currentUser = null
    }

    private fun accountWithEmail(email: String): Account =
        accounts().firstOrNull { it.email.equals(email, ignoreCase = true) }
            ?: throw FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "There is no user with this e-mail.")

    internal class Account(val uid: String, val email: String?, val password: String?)

    private class Seed(val contractors: List<Account>?)

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance

        /** Read on every call, so a seed written later is seen; none while the file is absent. */
        internal fun accounts(): List<Account> {
            val file = File(System.getProperty("evrovia.seed") ?: "stubs/seed.json")
            if (!file.isFile) return emptyList()
            return Gson().fromJson(file.readText(), Seed::class.java)?.contractors.orEmpty()
        }
    }
}

/** Runs work on the main looper and completes the task with its result or exception there. */
internal fun <T> onMainLooper(work: () -> T?): Task<T> {
    val source = TaskCompletionSource<T>()
    Handler(Looper.getMainLooper()).post {
        try {
            source.setResult(work())
        } catch (e: Exception) {
            source.setException(e)
        }
    }
    return source.task
}
