/*
 * To show a status view, it hides every visible child of the recipient, records them in
 * hiddenChildren, and adds one shared FrameLayout holding the chosen view; showDefaultLayout
 * reverses both steps. Only one status view shows at a time, because the container is emptied
 * before each add. setRecipientLayout must be called before any show call, or show does nothing.
 */
package br.com.evrovia.company.utils.statusView

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Switches a recipient layout between its own content (the default layout), a loading view and an
 * error view. The loading and error views are the default ones until a custom layout is set.
 */
class StatusView(private val context: Context) {

    val defaultLoadingView = DefaultLoadingView(context)
    val defaultErrorView = DefaultErrorView(context)

    var loadingLayout: View? = null
        private set
    var errorLayout: View? = null
        private set

    private var recipientLayout: ViewGroup? = null
    private val statusContainer = FrameLayout(context)
    private val hiddenChildren = mutableListOf<View>()

    fun setRecipientLayout(recipientLayout: ViewGroup) {
        // Restores the previous recipient first, so switching recipients leaves no children hidden
        // in the old one.
        showDefaultLayout()
        this.recipientLayout = recipientLayout
    }

    fun setLoadingLayout(layoutId: Int) {
        loadingLayout = LayoutInflater.from(context).inflate(layoutId, statusContainer, false)
    }

    fun setErrorLayout(layoutId: Int) {
        errorLayout = LayoutInflater.from(context).inflate(layoutId, statusContainer, false)
    }

    fun showLoadingLayout(gravity: Int = Gravity.CENTER) {
        show(loadingLayout ?: defaultLoadingView.view, gravity)
    }

    fun showErrorLayout() {
        show(errorLayout ?: defaultErrorView.view, Gravity.CENTER)
    }

    /**
     * Takes the status view away and shows the recipient's own children again.
     */
    fun showDefaultLayout() {
        statusContainer.removeAllViews()
        recipientLayout?.removeView(statusContainer)
        hiddenChildren.forEach { it.visibility = View.VISIBLE }
        hiddenChildren.clear()
    }

    private fun show(view: View, gravity: Int) {
        val recipient = recipientLayout ?: return
        for (i in 0 until recipient.childCount) {
            val child = recipient.getChildAt(i)
            // Children already GONE or INVISIBLE are not recorded, so showDefaultLayout leaves
            // them as they were, and the container itself is skipped on repeat calls.
            if (child !== statusContainer && child.visibility == View.VISIBLE) {
                child.visibility = View.GONE
                hiddenChildren.add(child)
            }
        }
        // Emptying the container and detaching the view from any other parent lets the same view
        // be added again, since a view may have only one parent.
        statusContainer.removeAllViews()
        (view.parent as? ViewGroup)?.removeView(view)
        statusContainer.addView(view, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity))
        if (statusContainer.parent == null) {
            recipient.addView(statusContainer, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }
}
