// Stand-in for EasyValidation's EditText extensions.
package com.wajahatkarim3.easyvalidation.core.view_ktx

import android.widget.EditText
import com.wajahatkarim3.easyvalidation.core.Validator

fun EditText.nonEmpty(): Boolean = text.isNotEmpty()

/** A validator for the text the field holds now. */
fun EditText.validator(): Validator = Validator(text.toString())
