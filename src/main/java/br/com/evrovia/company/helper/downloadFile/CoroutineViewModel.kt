/*
 * Base ViewModel whose coroutines launch on the main dispatcher under one shared Job.
 */
package br.com.evrovia.company.helper.downloadFile

import androidx.lifecycle.ViewModel

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

abstract class CoroutineViewModel : ViewModel(), CoroutineScope {

    private val job = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onCleared() {
        // Cancelling the shared job stops this scope's coroutines when the ViewModel is cleared.
        job.cancel()
        super.onCleared()
    }
}
