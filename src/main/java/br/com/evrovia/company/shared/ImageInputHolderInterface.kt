/*
 * Relays upload events to whatever Callback is set at call time. While callback is null,
 * updateProgress, completed and paused do nothing.
 */
package br.com.evrovia.company.shared

class ImageInputHolderInterface {

    var callback: Callback? = null

    interface Callback {
        fun onProgressUpdate(progress: Int)
        fun onCompleted()
        fun onPaused()
    }

    fun updateProgress(progress: Int) {
        callback?.onProgressUpdate(progress)
    }

    fun completed() {
        callback?.onCompleted()
    }

    fun paused() {
        callback?.onPaused()
    }

}
