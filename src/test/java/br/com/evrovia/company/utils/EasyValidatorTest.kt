package br.com.evrovia.company.utils

import android.app.Activity
import android.widget.LinearLayout
import br.com.evrovia.company.R
import br.com.evrovia.company.utils.easyValidator.EasyValidator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EasyValidatorTest {

    @Test
    fun aFieldWithoutRulesPassesAndACardYearWithALetterIsAnError() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val form = LinearLayout(activity)
        val (free, year) = List(2) { TextInputLayout(activity).apply { addView(TextInputEditText(context)); form.addView(this) } }
        activity.setContentView(form)
        var successes = 0
        val validator = EasyValidator(activity)
        validator.easyValidatorInterface = object : EasyValidator.EasyValidatorInterface {
            override fun onEasyValidateSuccess() { successes++ }
        }
        validator.setupTextInputLayout(EasyValidator.DbConstants.NONE, free)
        validator.setupTextInputLayout(EasyValidator.DbConstants.VALIDATOR_CREDIT_CARD_YEAR, year)

        year.editText!!.setText("2a")
        validator.validateForm()
        assertEquals(0, successes)
        assertEquals(activity.getString(R.string.error_card_validity_year), year.error)

        year.editText!!.setText("99")
        validator.validateForm()
        assertEquals(1, successes)
        assertNull(year.error)
    }
}
