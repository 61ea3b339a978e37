/*
 * Runs a form for adding a vehicle, or updating one that the view model returns. Taps on the
 * brand, model and color fields ask RegisterAutoViewModel for lists, and the LiveData observers
 * set up in onCreate open pick dialogs when those lists arrive. Choices are stored in the nullable
 * car fields, because the form is built from their ids and not from the field text. The add button
 * runs EasyValidator, onEasyValidateSuccess checks the plate and sends a RegisterCarForm, and a
 * formRegisterResult emission closes the screen with RESULT_OK.
 */
package br.com.evrovia.company.activities.registerVehicle

import android.content.DialogInterface
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import br.com.evrovia.company.R
import br.com.evrovia.company.activities.base.ActivityBase
import br.com.evrovia.company.api.retrofitConfig.BaseClient
import br.com.evrovia.company.api.retrofitConfig.ErrorParser
import br.com.evrovia.company.api.viewModel.registerModel.RegisterAutoViewModel
import br.com.evrovia.company.databinding.ActivityRegisterVehicleBinding
import br.com.evrovia.company.helper.DialogMessageHelper
import br.com.evrovia.company.helper.KeyboardHelper
import br.com.evrovia.company.helper.maskEditText.MaskTextWatcher
import br.com.evrovia.company.pojo.Auto
import br.com.evrovia.company.pojo.CarBrand
import br.com.evrovia.company.pojo.CarColor
import br.com.evrovia.company.pojo.CarModel
import br.com.evrovia.company.pojo.RegisterCarForm
import br.com.evrovia.company.utils.easyValidator.EasyValidator
import com.google.android.material.textfield.TextInputLayout
import org.koin.androidx.viewmodel.ext.android.getViewModel
import retrofit2.Response
import java.util.Calendar

class RegisterVehicleActivity : ActivityBase() {

    private lateinit var binding: ActivityRegisterVehicleBinding

    /**
     * Resolved through Koin on first access, which happens in setViewObservers during onCreate, so
     * every observer and request shares one instance.
     */
    private val registerAutoViewModel: RegisterAutoViewModel by lazy {
        getViewModel<RegisterAutoViewModel>()
    }

    /**
     * Chosen items filled in by the pick dialogs or by the prefill. carBrand only decides whether
     * models can be loaded, and only model id, color id and the two years go into the form.
     */
    var carBrand: CarBrand? = null
    var carModel: CarModel? = null
    var carColor: CarColor? = null
    var carYearModel: Int? = null
    var carYearManufacture: Int? = null

    /**
     * Vehicle type sent with brand requests and with the form. It stays "CAR" until the radio
     * group changes or the prefill sets it.
     */
    var selectedTypeId = "CAR"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegisterVehicleBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setActionTitle(R.string.activity_new_vehicle, R.drawable.ic_close)
        setViewObservers()
        configValidateEasyForm()

        // Any checked id other than truck or motorcycle maps to "CAR". Changing the type does not
        // clear a brand or model that was already chosen.
        binding.fragmentStepOneQuoteRadioGroupVehicle.setOnCheckedChangeListener { _, checkedId ->
            selectedTypeId = when (checkedId) {
                binding.fragmentStepOneQuoteRBTruck.id -> "TRUCK"
                binding.fragmentStepOneQuoteRBMotorcycle.id -> "MOTORCYCLE"
                else                                -> "CAR"
            }
        }

        // The mask gives 3 characters, a dash and 4 characters, 8 in all, which is the length that
        // isValidPlate requires.
        val watcher = MaskTextWatcher(binding.fragmentStepOneQuoteTilPlate.editText, "###-####")
        binding.fragmentStepOneQuoteTilPlate.editText?.addTextChangedListener(watcher)

        binding.fragmentStepOneQuoteTilCarYearModel.editText?.setOnClickListener {
            listYearModel()
        }

        binding.fragmentStepOneQuoteTilCarYearFabrication.editText?.setOnClickListener {
            listYearFabrication()
        }

        // Brands are fetched again on each tap for the current type, and the list comes back
        // through the brandResult observer.
        binding.fragmentStepOneQuoteTilBrand.editText?.setOnClickListener {
            setProgressManagerDialog()
            registerAutoViewModel.getCarBrands(selectedTypeId)
        }

        // Models are loaded by brand id, so with no brand chosen a toast is shown and no request
        // is made.
        binding.fragmentStepOneQuoteTilModel.editText?.setOnClickListener {
            carBrand?.let {
                setProgressManagerDialog()
                registerAutoViewModel.getCarModels(it.id)
            } ?: Toast.makeText(this, getString(R.string.alert_required_car_brand), Toast.LENGTH_SHORT).show()
        }

        binding.fragmentStepOneQuoteTilColor.editText?.setOnClickListener {
            setProgressManagerDialog()
            registerAutoViewModel.getCarColors()
        }

        // validateForm runs the not-empty checks and, when they pass, leads to
        // onEasyValidateSuccess. The plate check here only makes its error show together with the
        // other field errors.
        binding.fragmentRegisterVehicleBtnAdd.setOnClickListener {
            easyValidator.validateForm()
            isValidPlate(binding.fragmentStepOneQuoteTilPlate)
        }

        binding.fragmentRegisterVehicleBtnAdd.setOnClickListener {
            easyValidator.validateForm()
            isValidPlate(binding.fragmentStepOneQuoteTilPlate)
        }

        // Asks for an existing vehicle; a non-null Auto on autoResult prefills the form.
        getCarCompanyApi()
    }

    private fun getCarCompanyApi() {
        registerAutoViewModel.getCarCompany()
    }

    private fun setViewObservers() {

        // Error responses are parsed by ErrorParser and shown as an error toast.
        registerAutoViewModel.error.observe(this) {
            handleComponentError(it)
        }

        registerAutoViewModel.isLoading.observe(this) { isLoading ->
            handleComponentsVisibility(isLoading)
        }

        registerAutoViewModel.brandResult.observe(this) {
            handleCarBrandsResult(it)
        }

        registerAutoViewModel.modelResult.observe(this) {
            handleCarModelsResult(it)
        }

        registerAutoViewModel.colorResult.observe(this) {
            handleCarColorsResult(it)
        }

        registerAutoViewModel.autoResult.observe(this) {
            handleCarCompanyResult(it)
        }

        // The emitted value is ignored, so any emission ends the screen as a success.
        registerAutoViewModel.formRegisterResult.observe(this) {
            handleRegisterFormResult()
        }

    }

    /**
     * Copies the nested model, brand and color into the fields, so saving again without changes
     * sends the same ids. A null Auto leaves the form empty and the button label unchanged.
     */
    private fun handleCarCompanyResult(car: Auto?) {
        car?.let {
            carBrand = car.model?.brand
            carModel = car.model
            carColor = car.color
            carYearModel = car.yearModel?.toInt()
            carYearManufacture = car.yearManufacture?.toInt()

            setValueTextInputLayout(binding.fragmentStepOneQuoteTilPlate, car.plate)
            setValueTextInputLayout(binding.fragmentStepOneQuoteTilCarYearModel, car.yearModel)
            setValueTextInputLayout(binding.fragmentStepOneQuoteTilCarYearFabrication, car.yearManufacture)
            setValueTextInputLayout(binding.fragmentStepOneQuoteTilBrand, car.model?.brand?.name)
            setValueTextInputLayout(binding.fragmentStepOneQuoteTilModel, car.model?.name)
            setValueTextInputLayout(binding.fragmentStepOneQuoteTilColor, car.color?.name)

            // `true.also { … }` sets selectedTypeId first, then checks the radio, which also fires
            // the group listener with the same type. An unknown or null type leaves both the
            // radios and selectedTypeId as they are.
            when (car.model?.type) {
                "CAR"       -> binding.fragmentStepOneQuoteRBCar.isChecked = true.also { selectedTypeId = "CAR" }
                "TRUCK"     -> binding.fragmentStepOneQuoteRBTruck.isChecked = true.also { selectedTypeId = "TRUCK" }
                "MOTORCYCLE"-> binding.fragmentStepOneQuoteRBMotorcycle.isChecked = true.also { selectedTypeId = "MOTORCYCLE" }
            }

            binding.fragmentRegisterVehicleBtnAdd.text = getString(R.string.action_update)
        }
    }


    private fun handleRegisterFormResult() {
        setResult(RESULT_OK)
        finish()
    }

    /**
     * The plate is not in this not-empty list, because its length rule is checked by isValidPlate.
     */
    private fun configValidateEasyForm() {
        easyValidator.setupTextInputLayout(EasyValidator.DbConstants.VALIDATOR_NOT_EMPTY,
            *arrayOf(binding.fragmentStepOneQuoteTilCarYearModel, binding.fragmentStepOneQuoteTilCarYearFabrication,
                    binding.fragmentStepOneQuoteTilBrand, binding.fragmentStepOneQuoteTilModel, binding.fragmentStepOneQuoteTilColor
            ))
    }

    private fun isValidPlate(plate: TextInputLayout): Boolean {
        // A missing edit text gives a null length, which is not 8, so the plate counts as invalid.
        val plateLength = plate.editText?.text?.length
        // Masked plate "###-####" has 8 characters
        return if (plateLength != 8) {
            setTextInputLayoutError(plate, getString(R.string.error_required_valid_plate))
            false
        } else {
            clearErrorTextInputLayout(plate)
            true
        }
    }

    override fun onEasyValidateSuccess() {
        super.onEasyValidateSuccess()

        // The validator does not cover the plate, so submission stops here if it is not 8
        // characters long.
        if (!isValidPlate(binding.fragmentStepOneQuoteTilPlate))
            return

        registerAutoViewModel.registerCarAsync(RegisterCarForm(
            getStringFromTextInputLayout(binding.fragmentStepOneQuoteTilPlate),
            carModel?.id, carColor?.id,
            carYearModel, carYearManufacture,
            selectedTypeId))
    }

    private fun listYearModel() {
        hideKeyboard(binding.fragmentStepOneQuoteTilCarYearModel)

        val calendar = Calendar.getInstance()
        val currentYear = calendar.get(Calendar.YEAR)

        // If the current year is Y, the list runs from Y+1 down to 1960, newest first, so index 0
        // is next year's model.
        var yearCount = currentYear + 1
        val listYear = mutableListOf<String>()
        while (yearCount >= 1960) {
            listYear.add("${yearCount--}")
        }

        DialogMessageHelper.with(this)
            .setDialogItems("${binding.fragmentStepOneQuoteTilCarYearModel.hint}")
            .setItems(listYear.toTypedArray(), DialogInterface.OnClickListener { dialogInterface, i ->
                carYearModel = listYear[i].toInt()
                // Picking Y+1 sets manufacture to Y; any other pick sets manufacture equal to the
                // model year. The third argument is false only for the Y+1 case.
                carYearManufacture = if (carYearModel == currentYear + 1) currentYear else carYearModel
                setValueTextInputLayout(binding.fragmentStepOneQuoteTilCarYearFabrication, carYearManufacture.toString(), carYearModel != currentYear + 1)
                setValueTextInputLayout(binding.fragmentStepOneQuoteTilCarYearModel, listYear[i])
            }).show()
    }

    private fun listYearFabrication() {
        // The choices follow the model year, so without one the model year is asked for first
        // (choosing it fills manufacture too).
        if (carYearModel == null) {
            listYearModel()
            return
        }
        hideKeyboard(binding.fragmentStepOneQuoteTilCarYearFabrication)

        // Offers only the model year and the year before it, for example 2020 gives "2020" and
        // "2019". The position picked indexes into this array.
        val list = arrayOf("${carYearModel}", "${carYearModel?.minus(1)}")
        DialogMessageHelper.with(this)
            .setDialogItems("${binding.fragmentStepOneQuoteTilCarYearFabrication.hint}")
            .setItems(list, DialogInterface.OnClickListener { dialogInterface, i ->

                carYearManufacture = list[i].toInt()
                setValueTextInputLayout(binding.fragmentStepOneQuoteTilCarYearFabrication, list[i])
            }).show()
    }

    /**
     * A null loading value leaves the progress dialog as it is.
     */
    private fun handleComponentsVisibility(isLoading: Boolean?) {
        when (isLoading) {
            true    -> progressManager.show()
            false   -> progressManager.hide()
            null    -> {}
        }
    }

    /**
     * A null response is ignored; otherwise the error is parsed with the client from BaseClient
     * before it is shown.
     */
    private fun handleComponentError(error: Response<*>?) {
        error?.let {
            val apiError = ErrorParser.parse(BaseClient.getApi(), it)
            DialogMessageHelper.with(this).showToastError(apiError).show()
        }
    }

    /**
     * Choosing a brand clears the model text, since models depend on the brand, but the carModel
     * field itself is not reset here.
     */
    private fun handleCarBrandsResult(listBrands: List<CarBrand>?) {
        hideKeyboard(binding.fragmentStepOneQuoteTilBrand)

        listBrands?.let { listBrand ->
            DialogMessageHelper.with(this)
                .setListener(object : DialogMessageHelper.OnClickPositionListener {
                    override fun onClickPosition(position: Int, name: String) {
                        carBrand = listBrand[position]
                        binding.fragmentStepOneQuoteTilBrand.editText?.setText(name)
                        binding.fragmentStepOneQuoteTilModel.editText?.setText("")
                    }
                })
                .setDialogGenericNameItems(listBrand.map { it.name })
        }
    }

    /**
     * The dialog position indexes straight into listModels, so the names must stay in list order.
     */
    private fun handleCarModelsResult(listModels: List<CarModel>?) {
        hideKeyboard(binding.fragmentStepOneQuoteTilModel)

        listModels?.let { listModels ->
            DialogMessageHelper.with(this)
                .setListener(object : DialogMessageHelper.OnClickPositionListener {
                    override fun onClickPosition(position: Int, name: String) {
                        carModel = listModels[position]
                        binding.fragmentStepOneQuoteTilModel.editText?.setText(name)
                    }
                }).setDialogGenericNameItems(listModels.map { it.name })
        }
    }

    /**
     * Colors use an item dialog titled with the field hint. Index i matches the order of
     * listColors because the names are mapped from it.
     */
    private fun handleCarColorsResult(listColors: List<CarColor>?) {
        hideKeyboard(binding.fragmentStepOneQuoteTilColor)

        listColors?.let {
            DialogMessageHelper.with(this)
                .setDialogItems("${binding.fragmentStepOneQuoteTilColor.hint}")
                .setItems(listColors.map { it.name }.toTypedArray(), DialogInterface.OnClickListener { dialogInterface, i ->
                    carColor = listColors[i]
                    setValueTextInputLayout(binding.fragmentStepOneQuoteTilColor, listColors[i].name)
                }).show()
        }
    }

    /**
     * The home button, shown with the close icon, hides the keyboard before going back; all other
     * items go to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            KeyboardHelper.hide(this)
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

}
