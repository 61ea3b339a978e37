@file:JvmName("LiveDataKt")

package br.com.evrovia.company.helper.downloadFile

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * Null values are dropped, so the lambda only ever receives a non-null T.
 */
fun <T : Any> LiveData<T>.observe(owner: LifecycleOwner, observer: (T) -> Unit) =
    observe(owner, androidx.lifecycle.Observer { it?.let(observer) })
