// Stand-in for Firebase Auth: an ID token.
package com.google.firebase.auth

class GetTokenResult internal constructor(val token: String?)
