// Stand-in for Firebase Auth: the signed-in account. Its ID token is "uid:<uid>", which the
// backend stand-in accepts as "Authorization: Bearer uid:<uid>".
package com.google.firebase.auth

import com.google.android.gms.tasks.Task

class FirebaseUser internal constructor(private val uid: String) {

    /** A forced refresh fails once the account is gone from the seed, as the server would. */
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> = onMainLooper {
        if (forceRefresh && FirebaseAuth.accounts().none { it.uid == uid }) {
            throw FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "The user no longer exists.")
        }
        GetTokenResult("uid:$uid")
    }
}
