/*
 * Validates Android form fields held in Material TextInputLayouts and sends one success callback
 * when every registered field passes. Callers register groups of layouts under a kind string with
 * setupTextInputLayout, then call validateForm. That call first attaches a library rule to each
 * shown field and runs it at once, so the layout shows or clears an error. It then walks the
 * groups again with the fieldIs checks and stops at the first group that fails. Only when every
 * group passes, or none is registered, is onEasyValidateSuccess called on the listener if one is
 * set.
 */
package br.com.evrovia.company.utils.easyValidator

import android.content.Context
import androidx.core.content.ContextCompat
import br.com.evrovia.company.R
import com.google.android.material.textfield.TextInputLayout
import com.wajahatkarim3.easyvalidation.core.rules.BaseRule
import com.wajahatkarim3.easyvalidation.core.view_ktx.nonEmpty
import com.wajahatkarim3.easyvalidation.core.view_ktx.validator
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * context is handed to every rule and used for the color lookups when errors are shown or cleared.
 */
class EasyValidator(var context: Context) {

    var isLightColor = true
    /**
     * Receives the single success notification from validateForm; when null, fields are still
     * marked but no one is told of success.
     */
    var easyValidatorInterface: EasyValidatorInterface? = null

    interface  EasyValidatorInterface {
        fun onEasyValidateSuccess()
    }

    /**
     * Groups in the order they were added; both passes of validateForm walk them in this order.
     */
    private val components: MutableList<Component> = mutableListOf()

    /**
     * Each call adds a new group, even for a kind or layout already registered, so a layout added
     * twice is checked twice. kind is matched by value against the DbConstants strings.
     */
    fun setupTextInputLayout(kind: String, vararg textInputLayout: TextInputLayout){
        val field = Component()
        field.textInputLayout = textInputLayout.toMutableList()
        field.kind = kind
        components.add(field)
    }

    fun validateForm(){
        components.forEach {
            // This pass only decides what each field displays: it has no branch for NONE, so those
            // groups get no error styling, and its outcome does not decide success.
            when(it.kind){
                DbConstants.VALIDATOR_CPF -> setListErrorCallbackCpf(*it.textInputLayout.toTypedArray())
                DbConstants.VALIDATOR_CELLPHONE_NUMBER -> setListErrorCallbackCellphoneNumber(*it.textInputLayout.toTypedArray())
                DbConstants.VALIDATOR_EMAIL -> setListErrorCallbackEmail(*it.textInputLayout.toTypedArray())
                DbConstants.VALIDATOR_NOT_EMPTY -> setListErrorCallbackNoEmpty(*it.textInputLayout.toTypedArray())
                DbConstants.VALIDATOR_CEP -> setListErrorCallbackCep(*it.textInputLayout.toTypedArray())
                DbConstants.VALIDATOR_PASSWORD -> setListErrorCallbackPassword(*it.textInputLayout.toTypedArray())
                DbConstants.VALIDATOR_DATE_BR -> setListErrorCallbackDateBr(*it.textInputLayout.toTypedArray())
                DbConstants.VALIDATOR_CREDIT_CARD_YEAR -> setListErrorCallbackCreditCardYear(*it.textInputLayout.toTypedArray())
                DbConstants.VALIDATOR_CREDIT_CARD_MONTH -> setListErrorCallbackCreditCardMonth(*it.textInputLayout.toTypedArray())
            }
        }
        // Pass or fail comes from the fieldIs checks, not from the rule callbacks above, so the
        // errors shown and the success call rest on two separate checks of the same text.
        components.forEach {
            if(!onCheckValidateSuccess(it.kind, *it.textInputLayout.toTypedArray()))
                return
        }
        easyValidatorInterface?.onEasyValidateSuccess()
    }

    //LISTs
    private fun setListErrorCallbackCpf(vararg textInputLayout: TextInputLayout){
        textInputLayout.forEach { setErrorCallbackCpf(it) }
    }
    private fun setListErrorCallbackCellphoneNumber(vararg textInputLayout: TextInputLayout){
        textInputLayout.forEach { setErrorCallbackCellphoneNumber(it) }
    }
    private fun setListErrorCallbackCep(vararg textInputLayout: TextInputLayout){
        textInputLayout.forEach { setErrorCallbackCep(it) }
    }
    private fun setListErrorCallbackNoEmpty(vararg textInputLayout: TextInputLayout){
        textInputLayout.forEach { setErrorCallbackNoEmpty(it) }
    }
    private fun setListErrorCallbackEmail(vararg textInputLayout: TextInputLayout){
        textInputLayout.forEach { setErrorCallbackEmail(it) }
    }
    private fun setListErrorCallbackPassword(vararg textInputLayout: TextInputLayout){
        textInputLayout.forEach { setErrorCallbackPassword(it) }
    }
    private fun setListErrorCallbackDateBr(vararg textInputLayout: TextInputLayout){
        textInputLayout.forEach { setErrorCallbackDateBr(it) }
    }
    private fun setListErrorCallbackCreditCardYear(vararg textInputLayout: TextInputLayout){
        textInputLayout.forEach { setErrorCallbackCreditCardYear(it) }
    }
    private fun setListErrorCallbackCreditCardMonth(vararg textInputLayout: TextInputLayout){
        textInputLayout.forEach { setErrorCallbackCreditCardMonth(it) }
    }

    //SETTERS

    private fun setErrorCallbackCpf(textInputLayout: TextInputLayout){
        setDefaultErrorCallback(textInputLayout, CpfRule(context))
    }

    private fun setErrorCallbackCellphoneNumber(textInputLayout: TextInputLayout){
        setDefaultErrorCallback(textInputLayout, CellphoneNumberRule(context))
    }

    private fun setErrorCallbackCep(textInputLayout: TextInputLayout){
        setDefaultErrorCallback(textInputLayout, CepRule(context))
    }

    private fun setErrorCallbackNoEmpty(textInputLayout: TextInputLayout){
        setDefaultErrorCallback(textInputLayout, NonEmptyRule(context))
    }

    private fun setErrorCallbackEmail(textInputLayout: TextInputLayout){
        setDefaultErrorCallback(textInputLayout, EmailRule(context))
    }

    private fun setErrorCallbackPassword(textInputLayout: TextInputLayout){
        setDefaultErrorCallback(textInputLayout, PasswordRule(context))
    }

    private fun setErrorCallbackCreditCardYear(textInputLayout: TextInputLayout){
        setDefaultErrorCallback(textInputLayout, CreditCardValidityYearRule(context))
    }

    private fun setErrorCallbackCreditCardMonth(textInputLayout: TextInputLayout){
        setDefaultErrorCallback(textInputLayout, CreditCardValidityMonthRule(context))
    }

    private fun setErrorCallbackDateBr(textInputLayout: TextInputLayout){
        setDefaultErrorCallback(textInputLayout, DateBrRule(context))
    }

    /**
     * Hidden layouts are skipped and keep whatever error they showed before, and a layout without
     * an EditText is passed over by the safe calls. validator() wraps the EditText, and check()
     * runs the rule right away, which leads to either the error or the success callback.
     */
    private fun setDefaultErrorCallback(textInputLayout: TextInputLayout, baseRule: BaseRule){
        if (textInputLayout.isShown){
            textInputLayout.editText?.validator()?.addRule(baseRule)
                ?.addErrorCallback { errorMessage -> setTextInputLayoutError(textInputLayout, errorMessage)}
                ?.addSuccessCallback { setClearError(textInputLayout)}?.check()
        }
    }

    //CHECKs

    private fun onCheckValidateSuccess(checkType: String, vararg textInputLayout: TextInputLayout): Boolean {
        // NONE passes; any unlisted kind returns false here, so a form holding one never reaches
        // onEasyValidateSuccess.
        return when(checkType){
            DbConstants.VALIDATOR_CPF -> fieldIsCpf(*textInputLayout)
            DbConstants.VALIDATOR_CELLPHONE_NUMBER -> fieldIsCellphoneNumber(*textInputLayout)
            DbConstants.VALIDATOR_EMAIL -> fieldIsEmail(*textInputLayout)
            DbConstants.VALIDATOR_NOT_EMPTY -> fieldIsNonEmpty(*textInputLayout)
            DbConstants.VALIDATOR_CEP -> fieldIsCep(*textInputLayout)
            DbConstants.VALIDATOR_PASSWORD -> fieldIsPassword(*textInputLayout)
            DbConstants.VALIDATOR_DATE_BR -> fieldIsDateBr(*textInputLayout)
            DbConstants.VALIDATOR_CREDIT_CARD_YEAR -> fieldIsCreditCardYear(*textInputLayout)
            DbConstants.VALIDATOR_CREDIT_CARD_MONTH -> fieldIsCreditCardMonth(*textInputLayout)
            DbConstants.NONE -> true
            else -> false
        }
    }

    /**
     * Every fieldIs check skips layouts that are hidden or have no EditText, so they count as
     * passing, returns false at the first failing layout, and passes an empty group.
     */
    private fun fieldIsPassword(vararg textInputLayout: TextInputLayout): Boolean {
        textInputLayout.forEach {
            if(it.editText != null && it.isShown){
                 // With the default minimum of 6, abc123 passes, while abcdef fails for lacking a
                 // digit and ab12 fails on length.
                 if (!(it.editText!!.nonEmpty() && it.editText!!.text.length >= minLengthPassword && isAlphaNumeric(it.editText!!.text.toString()))) return false
            }
        }
        return true
    }

    private fun fieldIsEmail(vararg textInputLayout: TextInputLayout): Boolean {
        textInputLayout.forEach {
            if(it.editText != null && it.isShown){
                 if (!(it.editText!!.nonEmpty() && isEmailValid(it.editText!!.text.toString()))) return false
            }
        }
        return true
    }

    private fun fieldIsCpf(vararg textInputLayout: TextInputLayout): Boolean {
        textInputLayout.forEach {
            if(it.editText != null && it.isShown){
                // Length is tested on the raw text, so with the default 14 only masked text such
                // as 123.456.789-09 reaches the checksum; eleven bare digits fail here. The digits
                // are then extracted and passed to isValidCPF.
                if (!(it.editText!!.nonEmpty()
                        && it.editText!!.text.length == cpfLength
                        && isValidCPF(
                        extractDigits(
                        it.editText!!.text.toString()
                )
                )
                    )) return false
            }
        }
        return true
    }

    private fun fieldIsCellphoneNumber(vararg textInputLayout: TextInputLayout): Boolean {
        textInputLayout.forEach {
            if(it.editText != null && it.isShown){
                 // Only the exact length is tested, not which characters are used; with the
                 // default 15, text like (11) 91234-5678 fits.
                 if (!(it.editText!!.nonEmpty() && it.editText!!.text.length == cellphoneNumberLength)) return false
            }
        }
        return true
    }

    private fun fieldIsNonEmpty(vararg textInputLayout: TextInputLayout): Boolean {
        textInputLayout.forEach {
            if(it.editText != null && it.isShown){
                 if (!it.editText!!.nonEmpty()) return false
            }
        }
        return true
    }

    private fun fieldIsCep(vararg textInputLayout: TextInputLayout): Boolean {
        textInputLayout.forEach {
            if (it.isShown && it.editText != null) {
                // Only the exact length is tested; the default 9 fits text like 01310-100.
                if (!(it.editText!!.nonEmpty() && it.editText!!.text.length == cepLength)) return false
            }
        }
        return true
    }

    private fun fieldIsDateBr(vararg textInputLayout: TextInputLayout): Boolean {
        textInputLayout.forEach {
            if (it.isShown && it.editText != null) {
                if (!(it.editText!!.nonEmpty() && isDateValid(it.editText!!.text.toString()))) return false
            }
        }
        return true
    }

    private fun fieldIsCreditCardYear(vararg textInputLayout: TextInputLayout): Boolean {
        textInputLayout.forEach {
            if (it.isShown && it.editText != null) {
                if (!(it.editText!!.nonEmpty() && isCreditCardYearValid(it.editText!!.text.toString()))) return false
            }
        }
        return true
    }

    private fun fieldIsCreditCardMonth(vararg textInputLayout: TextInputLayout): Boolean {
        textInputLayout.forEach {
            if (it.isShown && it.editText != null) {
                if (!(it.editText!!.nonEmpty() && isCreditCardMonthValid(it.editText!!.text.toString()))) return false
            }
        }
        return true
    }

    /**
     * Runs from the rule's error callback: it sets the error color from the app resource, turns
     * error display on and shows the rule's message.
     */
    private fun setTextInputLayoutError(textInputLayout: TextInputLayout, errorMessage: String){
        textInputLayout.setErrorTextColor(ContextCompat.getColorStateList(context, R.color.colorAppYellowFfa726))
        textInputLayout.isErrorEnabled = true
        textInputLayout.error = errorMessage
    }

    /**
     * Runs from the success callback: it resets the hint and error colors and turns error display
     * off, which hides the message set by setTextInputLayoutError.
     */
    private fun setClearError(textInputLayout: TextInputLayout){
        textInputLayout.setHintTextColor(ContextCompat.getColorStateList(context,
            R.color.colorPrimary))
        textInputLayout.setErrorTextColor(
            ContextCompat.getColorStateList(context,
                R.color.colorAppGrey878787))
        textInputLayout.isErrorEnabled = false
    }

    /**
     * Kind strings are compared by value in both passes of validateForm. VALIDATOR_NOT_EMPTY holds
     * NOT EMPTY with a space, so callers should pass the constant rather than retype its name.
     */
    object DbConstants {//Nao excluir esses valores
        const val VALIDATOR_CPF = "VALIDATOR_CPF"
        const val VALIDATOR_CREDIT_CARD_MONTH = "VALIDATOR_CREDIT_CARD_MONTH"
        const val VALIDATOR_CREDIT_CARD_YEAR = "VALIDATOR_CREDIT_CARD_YEAR"
        const val VALIDATOR_DATE_BR = "VALIDATOR_DATE_BR"
        const val VALIDATOR_PASSWORD = "VALIDATOR_PASSWORD"
        const val VALIDATOR_CELLPHONE_NUMBER = "VALIDATOR_CELLPHONE_NUMBER"
        const val VALIDATOR_CEP = "VALIDATOR_CEP"
        const val VALIDATOR_EMAIL = "VALIDATOR_EMAIL"
        const val NONE = "NONE"
        const val VALIDATOR_NOT_EMPTY = "NOT EMPTY"
    }

    /**
     * These setters write the companion values, so a change made through one instance applies to
     * every EasyValidator until it is set again.
     */
    fun setCpfLength(value: Int){ cpfLength = value }
    fun setCepLength(value: Int) { cepLength = value }
    fun setCellphoneNumberLength(value: Int){ cellphoneNumberLength = value }
    fun setMinLengthPassword(value: Int){ minLengthPassword = value }

    companion object{

        /**
         * The cpf, cep and cellphone values are exact lengths of the raw text, and
         * minLengthPassword is a lower bound.
         */
        var cpfLength = 14
        var cepLength = 9
        var cellphoneNumberLength = 15
        var minLengthPassword = 6

        /**
         * calculate lines up the right end of this array with its input, so nine digits use
         * weights 10 down to 2 and ten digits use 11 down to 2.
         */
        private val weightSsn = intArrayOf(11, 10, 9, 8, 7, 6, 5, 4, 3, 2)

        /**
         * The weighted sum mod 11 gives a check digit: 11 minus the remainder, with 10 and 11
         * mapped to 0. For example, a sum of 295 leaves 9 and gives 2, and a remainder of 0 or 1
         * gives 0. Input must be all digits and no longer than weight, or toInt or the index
         * throws.
         */
        private fun calculate(digits: String, weight: IntArray): Int {
            var sum = 0

            for (i in digits.length - 1 downTo 0) {
                val num = digits.substring(i, i + 1).toInt()
                sum += num * weight[weight.size - digits.length + i]
            }

            val leftoverResult = sum % 11
            val ssnNumber = 11 - leftoverResult

            return if (ssnNumber > 9) 0 else ssnNumber
        }

        /**
         * Takes eleven bare digits and rejects null and any other length. Both check digits are
         * rebuilt from the first nine, and the rebuilt string must equal the input, so both
         * trailing digits have to match.
         */
        fun isValidCPF(ssn: String?): Boolean {
            if (ssn == null || ssn.length != 11) {
                return false
            }

            // A digit repeated eleven times, such as 11111111111, gets the pattern 1{11} and is
            // rejected, since its check digits would otherwise pass.
            if (ssn.matches(("${ssn[0]}{11}").toRegex())) {
                return false
            }

            val ssn1 = ssn.substring(0, 9)

            val dv1 = calculate(ssn1, weightSsn)

            val ssn2 = ssn.substring(0, 9) + dv1

            val dv2 = calculate(ssn2, weightSsn)

            val official = ssn.substring(0, 9) + dv1 + dv2

            return ssn == official
        }

        //Returns is a valid email
        fun isEmailValid(email: String): Boolean {
            return email.matches(Regex("""(([A-Za-z\d]+\w*[\.\-]?){1,}+\w*@([A-Za-z\d]+\.){1,2}[A-Za-z]{2,3})"""))
        }

        //Returns is a valid alphanumeric string(alphabets + numbers)
        fun isAlphaNumeric(string: String): Boolean {
            // The lookaheads demand at least one letter and one digit anywhere, and other
            // characters are allowed, so abc12! passes and 123456 fails.
            return string.matches(Regex("""(?=.*[a-zA-Z])(?=.*[\d]).+"""))
        }

        fun extractDigits(text: String): String{
            // Drops every non-digit, so 123.456.789-09 becomes 12345678909.
            return text.replace("\\D".toRegex(), "")
        }

        /**
         * Expects dd/mm/yyyy with years from 1900 to 9999. Days 29 to 31 are allowed only in
         * months that have them. 29/02 passes only in leap years: the last two year digits a
         * multiple of 4 and not 00, or a year 2000, 2400 and so on.
         */
        fun isDateValid(text: String): Boolean{
            val dateRegex = """(^(((0[1-9]|1[0-9]|2[0-8])[\/](0[1-9]|1[012]))|((29|30|31)[\/](0[13578]|1[02]))|((29|30)[\/](0[469]|11)))[\/](19|[2-9][0-9])\d\d$)|(^29[\/]02[\/]((19|[2-9][0-9])(04|08|12|16|20|24|28|32|36|40|44|48|52|56|60|64|68|72|76|80|84|88|92|96)|([2468][048]|[3579][26])00)$)"""
            return text.matches(Regex(dateRegex))
        }

        fun isCreditCardYearValid(year: String): Boolean{
            //Getting current year
            val sdf = SimpleDateFormat("yy", Locale.getDefault())
            // A four-digit entry such as 2030 also passes, since it is above any two-digit year.
            val currentYear: String = sdf.format(Calendar.getInstance().time)

            // This compares against the two-digit current year, for example 25 in 2025.
            // Non-numeric text is not a valid year.
            return (year.toIntOrNull() ?: return false) >= currentYear.toInt()
        }

        fun isCreditCardMonthValid(month: String): Boolean{
            // The month needs two digits with a leading zero: 01 to 12 pass, while 1 and 13 fail.
            val monthRegex = """(0[1-9]|1[012])"""
            return month.matches(Regex(monthRegex))
        }
    }
}
