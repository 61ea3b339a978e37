/*
 * Throws RuntimeException when a non-null context's class isn't assignable to the given type; a
 * null context passes silently.
 */
package br.com.evrovia.company.helper

import android.content.Context

object UtilHelper {

    fun validClassImplemented(context: Context?, listenerImplemented: Class<*>) {
        if (context != null && !listenerImplemented.isAssignableFrom(context::class.java)) {
            throw RuntimeException("$context must implement ${listenerImplemented.simpleName}")
        }
    }
}
