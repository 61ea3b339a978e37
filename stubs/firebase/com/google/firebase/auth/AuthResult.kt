// Stand-in for Firebase Auth: the result of a sign-in (its callers read the user from currentUser).
package com.google.firebase.auth

class AuthResult internal constructor()
