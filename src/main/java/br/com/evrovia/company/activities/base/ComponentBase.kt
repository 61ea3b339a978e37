/*
 * An interface whose default methods build Android views in code and manage TextInputLayout error
 * state, so any implementing class gets shared helpers for labels, text inputs, checkboxes, an
 * image container and linear layout params. Builder methods return a configured view, while the
 * generate variants on LinearLayout also add the view to their receiver. Margins given to
 * getLayoutParams and buildCustomTextLabel are multiplied by display density, but checkbox padding
 * and ConstraintSet margins are used as raw pixels. setTextInputLayoutError turns an error on, and
 * clearErrorTextInputLayout, also called by setValueTextInputLayout, turns it off and restores the
 * colors.
 */
package br.com.evrovia.company.activities.base

import android.content.Context
import android.graphics.Typeface
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import br.com.evrovia.company.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.Locale

/**
 *
 * Interface base para componentes
 *
 */

@Suppress("NOTHING_TO_INLINE", "SpellCheckingInspection", "CanBeVal", "MapGetWithNotNullAssertionOperator", "ReplaceNegativeLookaheadWithNegation")
interface ComponentBase {

    /**
     * Restores the hint and error colors that setTextInputLayoutError changes. Passing no layouts
     * does nothing.
     */
    fun clearErrorTextInputLayout(vararg textInputLayoutList: TextInputLayout) {
        textInputLayoutList.forEach {
            it.setHintTextColor(ContextCompat.getColorStateList(it.context, R.color.colorPrimary))
            it.setErrorTextColor(ContextCompat.getColorStateList(it.context, R.color.colorAppGrey878787))
            // Disabling the error also hides any message set through the error property.
            it.isErrorEnabled = false
        }
    }

    // region :: funções para componentes

    // region :: public construct

    fun onCreateConstraintLayout(context: Context): ConstraintLayout {
        // Full-width container with wrap-content height and a white background.
        return ConstraintLayout(context)
            .apply {
                layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite))
                // A generated id is needed because setConstraintImageView connects constraints to
                // wrapperView.id.
                id = ViewCompat.generateViewId()
            }
    }

    fun onCreateImageView(context: Context): ImageView {
        return ImageView(context).apply {
            // Width and height of 0 act as match-constraint once the view sits in a
            // ConstraintLayout, so setConstraintImageView can size it from its edges and the 16:9
            // ratio.
            layoutParams = LinearLayout.LayoutParams(0, 0)
            id = ViewCompat.generateViewId()
        }
    }

    // region :: text

    @Suppress("KDocUnresolvedReference")
    /**
     *
     * recebe o textInputLayout e extrai somente as letras e numeros
     * ex: 21232-texto->"21232texto"
     *
     */
    fun extractLettersAndDigits(textInputLayout: TextInputLayout): String {
        // Only ASCII letters and digits survive, so accented letters are dropped too. For example,
        // "São-1" becomes "So1".
        return Regex("[^A-Za-z0-9]")
            .replace(textInputLayout.editText?.text.toString(), "")
    }

    /**
     *
     * somente numeros
     * ex: 21232-texto->"21232"
     *
     */
    fun extractDigits(textInputLayout: TextInputLayout): String {
        // \D matches every non-digit character, so "12.345-6" becomes "123456".
        return Regex("\\D")
            .replace(textInputLayout.editText?.text.toString(), "")
    }

    fun setValueTextInputLayout(
        textInputLayout: TextInputLayout?,
        value: String?,
        isEnable: Boolean = true
    ) {
        // A null layout makes the call a no-op. Otherwise, writing a value also clears any earlier
        // error shown on the field.
        textInputLayout?.apply {
            editText?.setText(value)
            isEnabled = isEnable
            clearErrorTextInputLayout(this)
        }
    }

    // endregion

    // region :: text

    fun View.buildTitleBlackBoldLarge(
        text: String?,
        marginBottom: Int = spacingSmall8,
        isUppercase: Boolean = true
    ): TextView {
        // Delegates with size 18, black bold text and the default layoutWeight of 1f.
        return this.buildCustomTextLabel(
            text,
            fontSizeLarger18.toInt(),
            R.color.colorAppBlack212121,
            Typeface.DEFAULT_BOLD,
            marginBottom,
            isUppercase = isUppercase
        )
    }

    fun LinearLayout.generateTitleBlackBoldLarge(
        text: String?,
        marginBottom: Int = spacingSmall8,
        isUppercase: Boolean = true
    ): TextView {
        // also(addView) attaches the built title to this LinearLayout and still returns it.
        return this.buildTitleBlackBoldLarge(text, marginBottom, isUppercase)
            .also(this::addView)
    }

    @Suppress("KDocUnresolvedReference")
    /**
     *
     * função para criar um TextView
     *
     * você define o tamanho(textSize), cor(textColor),
     * o estilo do texto(textStyle), e caso precise talvez
     * ele ocupa um linearLayout inteiro (layoutWeight: Float = 1f)
     *
     */
    fun View.buildCustomTextLabel(
        text: String?, textSize: Int = 16,
        textColor: Int = R.color.colorAppGrey878787,
        textStyle: Typeface = Typeface.DEFAULT,
        marginBottom: Int = 0,
        layoutWeight: Float = 1f,
        isUppercase: Boolean = false
    ): TextView {

        // The label copies the parent view's text alignment. Uppercasing with Locale.ROOT keeps
        // the result independent of the device language.
        val textView = TextView(this.context).apply {
            this.text = if (isUppercase) text?.toUpperCase(Locale.ROOT) else text
            this.typeface = textStyle
            this.textSize = textSize.toFloat()
            this.textAlignment = this@buildCustomTextLabel.textAlignment
            this.setTextColor(ContextCompat.getColor(this@buildCustomTextLabel.context, textColor))
        }

        // Converts the dp-style marginBottom to pixels. For example, 8 at density 2.75 gives 22
        // px.
        val scale = this.resources.displayMetrics.density

        textView.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            layoutWeight
        ).apply {
            setMargins(0, 0, 0, (marginBottom * scale).toInt())
        }

        return textView
    }

    // endregion

    // region :: text input

    fun View.buildTextInputCustom(
        label: String? = null,
        inputType: Int = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
        helperText: String? = null,
        maxLength: Int? = null,
        withChevronRight: Boolean = false,
        editorAction: Int = EditorInfo.IME_ACTION_NEXT,
        id: Int = 0,
        marginBottom: Int = spacingMedium16
    ): TextInputLayout {

        // The theme wrapper makes the layout take its look from the CustomTextInputLayout style.
        return TextInputLayout(
            ContextThemeWrapper(this.context, R.style.CustomTextInputLayout)
        ).apply {

            this.hint = label
            this.isErrorEnabled = false
            // getLayoutParams gets a non-null view here, so the result is never null: full width,
            // wrap height and no weight.
            this.layoutParams = this@ComponentBase.getLayoutParams(this, bottom = marginBottom)
            this.setBoxBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
            this.helperText = helperText

            // Inside also, this still refers to the TextInputLayout from apply, so the id argument
            // is set on the layout, not on the edit text.
            this.addView(getTextInputEditText(this.context, withChevronRight).apply {
                this.imeOptions = editorAction
                // A null maxLength leaves the filters untouched. Otherwise, the filters are
                // replaced by a single length filter.
                maxLength?.let { this.filters = arrayOf(InputFilter.LengthFilter(it)) }
                this.setBackgroundColor(
                    ContextCompat.getColor(
                        this.context,
                        android.R.color.transparent
                    )
                )
                // The sentence-capitalization flag is added to whatever inputType the caller
                // passes.
                this.inputType = inputType or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            }.also { this.id = id })
        }
    }

    fun getTextInputEditText(
        context: Context,
        withChevronRight: Boolean = false
    ): TextInputEditText {
        // The chevron variant cannot take focus, so touching it does not open the keyboard and it
        // behaves like a tappable field. Both variants drop the default background.
        return when (withChevronRight) {
            true -> TextInputEditText(
                ContextThemeWrapper(context, R.style.CustomOnClickableTextInputEditText)
            ).apply {
                this.isFocusable = false
                this.isFocusableInTouchMode = false
                this.background = null
            }
            else -> TextInputEditText(
                ContextThemeWrapper(context, R.style.CustomTextInputEditTextDark)
            ).apply {
                this.background = null
            }
        }
    }

    /**
     *
     * getLayoutParams()
     *
     * cria automaticamente parametros de layout com margem
     *
     */
    fun getLayoutParams(
        view: View?,
        left: Int = 0,
        top: Int = 0,
        right: Int = 0,
        bottom: Int = 0,
        isSideBySide: Boolean = false
    ): LinearLayout.LayoutParams? {

        // A null view yields null. The view is only read for its display density.
        return view?.let {

            val layoutParams =
                LinearLayout.LayoutParams(
                    when (isSideBySide) {
                        // Side-by-side views wrap their width and get weight 1, so siblings in a
                        // horizontal row share the free space. Otherwise, the view fills the width
                        // with no weight.
                        true -> ViewGroup.LayoutParams.WRAP_CONTENT
                        else -> ViewGroup.LayoutParams.MATCH_PARENT
                    },
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    when (isSideBySide) {
                        true -> one.toFloat()
                        else -> 0f
                    }
                )

            // Each margin is scaled by density. For example, left 16 at density 3 becomes 48 px.
            it.context.resources.displayMetrics.density.let { scale ->
                layoutParams.setMargins(
                    (left * scale).toInt(),
                    (top * scale).toInt(),
                    (right * scale).toInt(),
                    (bottom * scale).toInt()
                )
            }

            layoutParams
        }
    }

    fun setTextInputLayoutError(
        textInputLayout: TextInputLayout,
        errorMessage: String
    ) {
        textInputLayout.apply {

            // Switches the error text to yellow. clearErrorTextInputLayout later sets it back to
            // grey.
            this.setErrorTextColor(
                ContextCompat.getColorStateList(
                    this.context,
                    R.color.colorAppYellowFfa726
                )
            )

            this.isErrorEnabled = true
            this.error = errorMessage
        }
    }

    fun getTextDefault(text: String?): String? {
        // Null and "" both become "-". A blank string such as "  " is returned unchanged.
        return if (text.isNullOrEmpty()) "-" else text
    }

    // endregion

    // region :: checkbox

    fun LinearLayout.generateCheckBox(
        id: Int?,
        text: String?,
        isCheck: Boolean,
        marginBottom: Int = spacingMedium16
    ): CheckBox {
        // Themed with CheckboxStyle. The text size is in sp, while the top padding of 4 is applied
        // as raw pixels.
        return CheckBox(
            ContextThemeWrapper(this.context, R.style.CheckboxStyle)
        ).apply {
            // A null id leaves the checkbox without an assigned id.
            id?.let { this.id = it }
            this.text = text
            this.isChecked = isCheck
            this.setTextColor(
                ContextCompat.getColor(
                    this.context,
                    R.color.colorAppGrey878787
                )
            )
            this.textSize = fontSizeMedium14
            this.setPadding(0, spacingTiny4, 0, 0)
            this.layoutParams =
                this@ComponentBase.getLayoutParams(this, bottom = marginBottom)
            // this@generateCheckBox is the receiving LinearLayout, so the checkbox is attached
            // before it is returned.
            this@generateCheckBox.addView(this)
        }
    }

    // endregion

    // region :: animations or utils

    /**
     * Gone or Invisible
     *
     * recebe uma view[component] e a deixa visível conforme a condição;
     * caso contrário fica invisible ou gone
     *
     */
    fun setVisibility(component: View, condition: Boolean, falseIsInvisible: Boolean = false) {
        // INVISIBLE keeps the view's space in the layout, while GONE removes it from layout
        // passes.
        when (falseIsInvisible) {
            true -> component.visibility = if (condition) View.VISIBLE else View.INVISIBLE
            else -> component.visibility = if (condition) View.VISIBLE else View.GONE
        }
    }

    // endregion

    // endregion

    // region :: struct img

    fun setConstraintImageView(wrapperView: ConstraintLayout, imageView: ImageView) {
        // clone copies the wrapper's current child constraints, and applyTo writes them back. The
        // image must already be a child of the wrapper and have an id, or the new constraints
        // reach no view.
        ConstraintSet().also {
            it.clone(wrapperView)
            // The top margin of 32 is passed as raw pixels, not scaled by density.
            it.connect(
                imageView.id,
                ConstraintSet.TOP,
                wrapperView.id,
                ConstraintSet.TOP,
                spacingLarger32
            )
            it.connect(
                imageView.id,
                ConstraintSet.START,
                wrapperView.id,
                ConstraintSet.START,
                0
            )
            it.connect(
                imageView.id,
                ConstraintSet.END,
                wrapperView.id,
                ConstraintSet.END,
                0
            )
            it.connect(
                imageView.id,
                ConstraintSet.BOTTOM,
                wrapperView.id,
                ConstraintSet.BOTTOM,
                0
            )
            // "H,16:9" makes the height follow the width. For example, a 1080 px width gives a
            // height of about 607 px.
            it.setDimensionRatio(imageView.id, "H,16:9")
            it.applyTo(wrapperView)
        }
    }

    // endregion

    // region :: getText

    fun getStringFromTextInputLayout(textInputLayout: TextInputLayout): String {
        // Reads the current text of the inner edit text as a plain string.
        return textInputLayout.editText?.text.toString()
    }

    // endregion

    companion object {
        /**
         * Spacing values act as dp where getLayoutParams or buildCustomTextLabel scale them, and
         * font sizes are set as sp through textSize.
         */
        private const val one = 1
        const val spacingHuge40 = 40
        const val spacingLarger32 = 32
        const val spacingLarge24 = 24
        const val spacingMedium16 = 16
        const val spacingSmall8 = 8
        const val spacingTiny4 = 4

        const val fontSizeLarger18 = 18f
        const val fontSizeLarge16 = 16f
        const val fontSizeMedium14 = 14f
        const val fontSizeSmall12 = 12f
    }
}
