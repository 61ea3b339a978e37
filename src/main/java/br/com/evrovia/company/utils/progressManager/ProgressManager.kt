/*
 * Shows and hides a loading indicator in one of two forms chosen by progressType: a
 * TransparentProgressDialog or a StatusView placed in a recipient layout. Both are created lazily,
 * on first access. The setter methods configure the StatusView's recipient, loading and error
 * layouts, so they belong before show() and hide(). Both of those switch on the current
 * progressType, so changing it between the two calls sends hide() down a different branch.
 */
package br.com.evrovia.company.utils.progressManager

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import br.com.evrovia.company.R
import br.com.evrovia.company.utils.statusView.StatusView

class ProgressManager(val context: Context, var progressType: Int) {

    /**
     * Allowed values of progressType. Any other value matches no branch in show() or hide(), so
     * both do nothing.
     */
    companion object {
        const val PROGRESS_NONE         = 0
        const val PROGRESS_DIALOG       = 2
        const val PROGRESS_STATUS_VIEW  = 3
    }

    /**
     * Built only on first read, so a manager that only uses the status view never creates a
     * Dialog.
     */
    val progressDialog: TransparentProgressDialog by lazy {
        TransparentProgressDialog(context)
    }

    /**
     * Every setter below reads this property, so calling any of them creates the StatusView.
     */
    val statusView: StatusView by lazy {
        StatusView(context)
    }

    /**
     * Definir onde terá o foco
     * @param recipientLayout
     */
    fun setRecipientLayoutToStatusView(recipientLayout: ViewGroup?) {
        // A null layout is ignored and leaves any previously set recipient in place.
        if (recipientLayout != null) {
            statusView.setRecipientLayout(recipientLayout)
        }
    }

    /**
     * Definir outro layout personalisado para Loading
     * @param layoutId
     */
    fun setCustomLoadingToStatusView(layoutId: Int?) {
        if(layoutId != null){
            statusView.setLoadingLayout(layoutId)
        }
    }

    /**
     * The layout is replaced before the lookup, so the id is searched in the new loading layout.
     * If the id is not found, nothing is hidden.
     */
    fun setCustomLoadingToStatusView(layoutId: Int?, textViewHideId: Int?){
        if(layoutId != null){
            statusView.setLoadingLayout(layoutId)
        }

        if(textViewHideId != null){
            val layout = statusView.loadingLayout

            val tv: TextView? = layout?.findViewById(textViewHideId)
            tv?.visibility = View.GONE
        }
    }

    /**
     * Definir mensagem de erro padrão para layout padrão
     * @param error
     */
    fun setDefaultStatusViewConfigError(error: String = context.getString(R.string.connection_check_internet)) {
        statusView.defaultErrorView.imgError.setImageResource(R.drawable.il_no_connection)
        statusView.defaultErrorView.textViewError.text = error

        setCustomButtonError()
    }

    /**
     * Definir em modelo novo com titulo e descrição e uma ação de click
     * @param listener
     */
    fun setCustomStatusViewEmpty(imageDrawable: Drawable?=null, titleId: Int?=null, messageId: Int?=null, labelButton: Int?=null, listener: (View) -> Unit) {
        // This replaces the error layout with the custom one, so the default error view set by
        // setDefaultStatusViewConfigError is no longer the one in use.
        statusView.setErrorLayout(R.layout.status_view_custom_error)
        val v = statusView.errorLayout

        val imgError: ImageView? = v?.findViewById(R.id.status_view_custom_error_img)
        val txtTitle: TextView? = v?.findViewById(R.id.status_view_custom_error_txt_title)
        val txtDescription: TextView? = v?.findViewById(R.id.status_view_custom_error_txt_description)
        val btnError: Button? = v?.findViewById(R.id.status_view_custom_error_btn)

        imgError?.setImageDrawable(imageDrawable)

        // A null id hides the view with INVISIBLE, which keeps its space. For example, when
        // titleId is null the title is invisible while the description can still show.
        if(titleId != null && txtTitle != null){
            txtTitle.setText(titleId)
        } else {
            txtTitle?.visibility = View.INVISIBLE
        }

        if(messageId != null && txtDescription != null){
            txtDescription.setText(messageId)
        } else {
            txtDescription?.visibility = View.INVISIBLE
        }

        // When labelButton is null, the button keeps the label defined in the layout.
        if(labelButton != null){
            btnError?.setText(labelButton)
        }


        // The listener is attached on every call, even when no label was given.
        btnError?.setOnClickListener(listener)
    }

    private fun setCustomButtonError() {
        // The button text is set to the retry string, with the primary text color and a
        // transparent background.
        val btnError = statusView.defaultErrorView.getButtonError(0, 0, 0, 0)

        btnError.text = context.getString(R.string.connection_try_again)
        btnError.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
        btnError.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
    }

    /**
     * Mostra o Progress de acordo com o tipo definido no construtor, se o tipo for 0 não mostra nada
     * Caso progress com status view deve ser informado view de foco
     */
    fun show() {
        when(progressType) {
            PROGRESS_NONE -> {}
            PROGRESS_DIALOG -> {
                // The isShowing check stops a second show() call from re-showing a dialog that is
                // already visible.
                if(progressDialog.isShowing == false){
                    progressDialog.show()
                }
            }
            PROGRESS_STATUS_VIEW -> {
                // Visibility is checked on the default loading view, not on any custom loading
                // layout.
                if(statusView.defaultLoadingView.view.isShown == false) {
                    statusView.showLoadingLayout(Gravity.CENTER)
                }
            }

        }
    }

    /**
     * Finaliza o Progress
     */
    fun hide() {
        when(progressType) {
            PROGRESS_NONE -> {}
            PROGRESS_DIALOG -> {
                progressDialog.dismiss()
            }
            PROGRESS_STATUS_VIEW -> {
                statusView.showDefaultLayout()
            }
        }
    }

}
