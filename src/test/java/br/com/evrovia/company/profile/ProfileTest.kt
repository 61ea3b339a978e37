/*
 * Robolectric tests cover the profile tab, the edit-profile screen and the garage (vehicle) screen
 * against the Backend's JSON, asserting on the backend data, the stored session user and the
 * views. openProfile sets main, which shown and returnResult then read, so it must run before
 * either. click sends a tap on a text field to its inner EditText, items waits for the list dialog
 * that the field opens, and pick taps a named entry in it. returnResult passes a finished child
 * screen's result code and intent back to main, so main reacts as it would after the child closes.
 */
package br.com.evrovia.company.profile

import android.app.Activity
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import br.com.evrovia.company.R
import br.com.evrovia.company.ScreenTestBase
import br.com.evrovia.company.activities.editProfile.EditProfileActivity
import br.com.evrovia.company.activities.main.MainActivity
import br.com.evrovia.company.activities.registerVehicle.RegisterVehicleActivity
import br.com.evrovia.company.api.retrofitConfig.BaseClient
import br.com.evrovia.company.backend.Backend
import br.com.evrovia.company.utils.SessionInteractor
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

class ProfileTest : ScreenTestBase() {

    private lateinit var main: MainActivity

    /**
     * Index 0 is the default; index 1 is checked after signing in with USER_EMAIL.
     */
    private fun contractor(i: Int = 0) = Backend.data.getAsJsonArray("contractors")[i].asJsonObject

    /**
     * A visible, non-empty email line is taken as the sign that the profile has loaded.
     */
    private fun openProfile() {
        main = launch(MainActivity::class.java)
        main.findViewById<View>(R.id.menuBottomNavigationProfile).performClick()
        idle()
        val email = main.findViewById<TextView>(R.id.fragmentMainProfileContactEmail)
        waitUntil { email.isShown && email.text.isNotEmpty() }
    }

    /** The text of a profile line; null when hidden. */
    private fun shown(id: Int) = main.findViewById<TextView>(id).let { if (it.isShown) it.text.toString() else null }

    private fun field(a: Activity, id: Int) = a.findViewById<TextInputLayout>(id)

    private fun click(a: Activity, id: Int) {
        val view = a.findViewById<View>(id)
        (if (view is TextInputLayout) view.editText!! else view).performClick()
        idle()
    }

    /** The names listed by the list dialog that opens once its data arrives. */
    private fun items(): List<String> {
        // The dialog can be showing before its adapter is set, so the wait needs both.
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { it.isShowing && it.listView?.adapter != null } == true }
        val adapter = (ShadowDialog.getLatestDialog() as AlertDialog).listView.adapter
        return (0 until adapter.count).map { adapter.getItem(it).toString() }
    }

    private fun pick(a: Activity, id: Int, name: String) {
        click(a, id)
        val i = items().indexOf(name)
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // The item's position is passed both as the position and to look up its id.
        list.performItemClick(null, i, list.adapter.getItemId(i))
        idle()
    }

    /** Hands child's result to main once child finishes, as the system would. */
    private fun returnResult(child: Activity) {
        waitUntil { child.isFinishing }
        // Takes the request that main started for a result, so receiveResult routes the child's
        // result to that request.
        val started = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(started.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        idle()
    }

    private fun waitForToast(text: String) = waitUntil { ShadowToast.getTextOfLatestToast() == text }

    @Test
    fun editsProfileAndRegistersVehicle() {
        signIn()
        openProfile()
        assertEquals("Aurora Guinchos e Socorro Ltda", shown(R.id.fragmentMainProfileUserName))
        assertEquals("(11) 98765-4321", shown(R.id.fragmentMainProfileContactPhone))
        assertEquals("financeiro@auroraguinchos.example", shown(R.id.fragmentMainProfilePixKey))

        click(main, R.id.fragmentMainProfileContentEditProfile)
        val edit = follow(main) as EditProfileActivity
        field(edit, R.id.activityEditProfileName).editText!!.setText("Aurora Reboques")
        // The phone is saved as plain digits ("21912345678"), and the profile shows it formatted
        // as "(21) 91234-5678".
        field(edit, R.id.activityEditProfilePhone).editText!!.setText("21912345678")
        // The edit screen's save button carries the id fragmentRegisterVehicleBtnAdd.
        click(edit, R.id.fragmentRegisterVehicleBtnAdd)
        returnResult(edit)
        assertEquals("21912345678", contractor()["telephone"].asString)
        assertEquals("Aurora Reboques", SessionInteractor.getUser(app)!!.name)
        assertEquals("Aurora Reboques", shown(R.id.fragmentMainProfileUserName))
        assertEquals("(21) 91234-5678", shown(R.id.fragmentMainProfileContactPhone))
        assertEquals(main.getString(R.string.update_profile), ShadowToast.getTextOfLatestToast())

        click(main, R.id.fragmentMainProfileContentMyGarage)
        val garage = follow(main) as RegisterVehicleActivity
        val plate = field(garage, R.id.fragmentStepOneQuoteTilPlate).editText!!
        // A filled plate shows that the current vehicle has loaded before anything is changed.
        waitUntil { plate.text.isNotEmpty() }
        click(garage, R.id.fragmentStepOneQuoteRBCar)
        pick(garage, R.id.fragmentStepOneQuoteTilBrand, "Volkswagen")
        pick(garage, R.id.fragmentStepOneQuoteTilModel, "Gol")
        pick(garage, R.id.fragmentStepOneQuoteTilColor, "Prata")
        pick(garage, R.id.fragmentStepOneQuoteTilCarYearModel, "2015")
        pick(garage, R.id.fragmentStepOneQuoteTilCarYearFabrication, "2014")
        // The plate is cleared and then typed one character at a time, so its formatting turns
        // "abc1234" into "ABC-1234".
        plate.setText("")
        "abc1234".forEach { plate.append(it.toString()) }
        assertEquals("ABC-1234", plate.text.toString())
        click(garage, R.id.fragmentRegisterVehicleBtnAdd)
        returnResult(garage)
        // The whole saved vehicle is compared as JSON: id 31, model 201, color 3 and both years as
        // strings.
        assertEquals("{\"id\":31,\"plate\":\"ABC-1234\",\"year_model\":\"2015\",\"year_manufacture\":\"2014\"," +
            "\"vehicle_model_id\":201,\"color_id\":3}", contractor()["vehicle"].toString())
        assertEquals(main.getString(R.string.update_vehicle), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun profileShowsStoredUserOnErrorAndHidesAbsentFields() {
        signIn()
        // With the backend stopped, the profile still shows the user stored at sign-in.
        Backend.stop()
        openProfile()
        assertEquals("Aurora Guinchos e Socorro Ltda", shown(R.id.fragmentMainProfileUserName))
        assertEquals("(11) 98765-4321", shown(R.id.fragmentMainProfileContactPhone))

        // Restarts the backend and points the client at the URL returned by start().
        BaseClient.baseUrl = Backend.start()
        contractor().apply { remove("telephone"); remove("pix_key"); addProperty("name", "Aurora Reboques") }
        openProfile()
        assertEquals("Aurora Reboques", shown(R.id.fragmentMainProfileUserName))
        assertEquals(COMPANY_EMAIL, shown(R.id.fragmentMainProfileContactEmail))
        // Without a telephone or pix_key, those lines are hidden, so shown gives null.
        assertNull(shown(R.id.fragmentMainProfileContactPhone))
        assertNull(shown(R.id.fragmentMainProfilePixKey))
    }

    @Test
    fun editProfileValidatesAndShowsServerError() {
        signIn()
        val edit = launch(EditProfileActivity::class.java)
        val name = field(edit, R.id.activityEditProfileName)
        val phone = field(edit, R.id.activityEditProfilePhone)
        assertEquals("Aurora Guinchos e Socorro Ltda", name.editText!!.text.toString())
        assertEquals("(11) 98765-4321", phone.editText!!.text.toString())
        assertEquals("financeiro@auroraguinchos.example", field(edit, R.id.activityEditProfilePix).editText!!.text.toString())

        name.editText!!.setText("")
        // A 10-digit phone such as "2134567890" is rejected, and an empty name is a required-field
        // error. The 11-digit "21934567890" is accepted later.
        phone.editText!!.setText("2134567890")
        click(edit, R.id.fragmentRegisterVehicleBtnAdd)
        assertEquals(edit.getString(R.string.error_required_field), name.error)
        assertEquals(edit.getString(R.string.error_invalid_phone_number), phone.error)

        name.editText!!.setText("Aurora Reboques")
        phone.editText!!.setText("21934567890")
        // An unknown token makes the save fail with the session toast. The screen stays open, and
        // neither the backend nor the stored user changes.
        BaseClient.token = "uid:unknown"
        click(edit, R.id.fragmentRegisterVehicleBtnAdd)
        waitForToast("Sessão inválida. Entre novamente.")
        assertFalse(edit.isFinishing)
        assertEquals("11987654321", contractor()["telephone"].asString)
        assertEquals("Aurora Guinchos e Socorro Ltda", SessionInteractor.getUser(app)!!.name)
    }

    @Test
    fun garageLoadsVehicleAndListsCatalogueByType() {
        signIn()
        val garage = launch(RegisterVehicleActivity::class.java)
        val brand = field(garage, R.id.fragmentStepOneQuoteTilBrand)
        val model = field(garage, R.id.fragmentStepOneQuoteTilModel)
        // A filled brand shows that the stored vehicle has loaded. Its type selects the truck
        // button, and the save button reads as update.
        waitUntil { brand.editText!!.text.isNotEmpty() }
        assertEquals(listOf("Mercedes-Benz", "Accelo 1016", "2020", "2019", "Branco", "FQK-3C27"),
            listOf(brand, model, field(garage, R.id.fragmentStepOneQuoteTilCarYearModel),
                field(garage, R.id.fragmentStepOneQuoteTilCarYearFabrication),
                field(garage, R.id.fragmentStepOneQuoteTilColor), field(garage, R.id.fragmentStepOneQuoteTilPlate)
            ).map { it.editText!!.text.toString() })
        assertTrue(garage.findViewById<RadioButton>(R.id.fragmentStepOneQuoteRBTruck).isChecked)
        assertEquals(garage.getString(R.string.action_update), garage.findViewById<TextView>(R.id.fragmentRegisterVehicleBtnAdd).text)

        click(garage, R.id.fragmentStepOneQuoteTilModel)
        assertEquals(listOf("Accelo 1016", "Atego 1719"), items())
        ShadowDialog.getLatestDialog().dismiss()
        // Switching to motorcycle and picking a new brand clears the model. The model list then
        // holds only that brand's models.
        click(garage, R.id.fragmentStepOneQuoteRBMotorcycle)
        pick(garage, R.id.fragmentStepOneQuoteTilBrand, "Yamaha")
        assertEquals("", model.editText!!.text.toString())
        click(garage, R.id.fragmentStepOneQuoteTilModel)
        assertEquals(listOf("Fazer 250", "Factor 150"), items())
        ShadowDialog.getLatestDialog().dismiss()
        click(garage, R.id.fragmentRegisterVehicleBtnAdd)
        // Saving with no model marks the model field as required and keeps the screen open.
        assertEquals(garage.getString(R.string.error_required_field), model.error)
        assertFalse(garage.isFinishing)
    }

    @Test
    fun newVehicleChecksRequiredFieldsAndShowsRefusal() {
        signIn(USER_EMAIL, USER_PASSWORD)
        val garage = launch(RegisterVehicleActivity::class.java)
        // This user has no vehicle, so the screen starts empty and shows this toast.
        waitForToast("Nenhum veículo cadastrado")
        click(garage, R.id.fragmentStepOneQuoteTilModel)
        // Asking for models before a brand is chosen shows a toast instead of a list.
        assertEquals(garage.getString(R.string.alert_required_car_brand), ShadowToast.getTextOfLatestToast())
        val plate = field(garage, R.id.fragmentStepOneQuoteTilPlate)
        // "abc12" is too short to be a plate; the empty brand is also flagged.
        plate.editText!!.setText("abc12")
        click(garage, R.id.fragmentRegisterVehicleBtnAdd)
        assertEquals(garage.getString(R.string.error_required_valid_plate), plate.error)
        assertEquals(garage.getString(R.string.error_required_field), field(garage, R.id.fragmentStepOneQuoteTilBrand).error)

        pick(garage, R.id.fragmentStepOneQuoteTilBrand, "Fiat")
        pick(garage, R.id.fragmentStepOneQuoteTilModel, "Argo")
        pick(garage, R.id.fragmentStepOneQuoteTilColor, "Azul")
        // Manufacture before any model year: the model year is asked for first.
        pick(garage, R.id.fragmentStepOneQuoteTilCarYearFabrication, "2015")
        // Picking a manufacture year first fills the model year with the same value, here 2015.
        assertEquals("2015", field(garage, R.id.fragmentStepOneQuoteTilCarYearModel).editText!!.text.toString())
        val year = Calendar.getInstance().get(Calendar.YEAR)
        // A model year of next year sets the manufacture year to the current year and locks the
        // field.
        pick(garage, R.id.fragmentStepOneQuoteTilCarYearModel, "${year + 1}")
        val fabrication = field(garage, R.id.fragmentStepOneQuoteTilCarYearFabrication)
        assertEquals("$year", fabrication.editText!!.text.toString())
        assertFalse(fabrication.isEnabled)
        plate.editText!!.setText("abc1d23")
        // Removes the third model of the first brand from the catalogue before saving. The save is
        // then refused with the toast below, the screen stays open, and contractor 1 keeps no
        // vehicle.
        Backend.data.getAsJsonArray("brands")[0].asJsonObject.getAsJsonArray("models").remove(2)
        click(garage, R.id.fragmentRegisterVehicleBtnAdd)
        waitForToast("Modelo de veículo não encontrado")
        assertFalse(garage.isFinishing)
        assertNull(contractor(1)["vehicle"])
    }
}
