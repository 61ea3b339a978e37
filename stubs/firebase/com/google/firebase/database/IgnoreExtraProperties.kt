// Stand-in for Firebase Realtime Database: marks a class whose unknown keys are skipped (the
// stand-in's conversion skips them for every class).
package com.google.firebase.database

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class IgnoreExtraProperties
