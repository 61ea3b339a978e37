// Stand-in for Firebase Realtime Database: why a listener was cancelled.
package com.google.firebase.database

class DatabaseError(val message: String)
