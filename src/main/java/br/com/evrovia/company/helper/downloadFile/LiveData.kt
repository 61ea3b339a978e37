/*
 * Extension letting observers be plain lambdas; null emissions are skipped before the lambda runs.
 */
package br.com.evrovia.company.helper.downloadFile

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T : Any> LiveData<T>.observe(owner: LifecycleOwner, observer: (T) -> Unit) =
    observe(owner, Observer { it?.let(observer) })
