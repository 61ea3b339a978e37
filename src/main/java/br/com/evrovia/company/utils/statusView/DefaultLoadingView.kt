/*
 * Builds a loading view entirely in code: a full-width vertical LinearLayout with an indeterminate
 * spinner centred horizontally, exposed through view. ProgressManager reads view.isShown before
 * asking StatusView to show loading.
 */
package br.com.evrovia.company.utils.statusView

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar

class DefaultLoadingView(context: Context) {
    private val containerLoading: LinearLayout = LinearLayout(context)
    private val progressBarView: ProgressBar

    val view: View
        get() = containerLoading

    init {
        containerLoading.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        containerLoading.orientation = LinearLayout.VERTICAL
        containerLoading.gravity = Gravity.CENTER_HORIZONTAL
        // Padding is in raw pixels. Adding the spinner's own padding, there are 16 + 64 = 80 px
        // above the spinner and 80 px below it.
        containerLoading.setPadding(16, 16, 16, 16)

        val progressBarParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)

        // The platform's default progressBarStyle attribute gives the standard circular spinner.
        progressBarView = ProgressBar(context, null, android.R.attr.progressBarStyle)
        progressBarView.isIndeterminate = true

        progressBarView.setPadding(32, 64, 32, 64)
        progressBarView.layoutParams = progressBarParams

        containerLoading.addView(progressBarView)
    }
}
