/*
 * Robolectric tests drive the checklist screen against the Backend's in-memory JSON. They check
 * what the screen shows and what lands in a service's "checklist.answers" object when the user
 * moves between steps. Before each test, the user is signed in, ACTION_IMAGE_CAPTURE has a
 * resolvable target, and the "evrovia.storage.dir" property points at a fresh TemporaryFolder; the
 * property is cleared afterwards. The helpers read answers straight from Backend.data, open the
 * screen and wait for its step label, and tap next or previous and then idle. takePhoto imitates
 * the camera by writing a JPEG into the FileProvider URI the screen handed out and delivering the
 * result. Posted answers are compared as JSON text, so a quoted string such as "\"true\"" is told
 * apart from other JSON values.
 */
package br.com.evrovia.company.checklist

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import br.com.evrovia.company.R
import br.com.evrovia.company.ScreenTestBase
import br.com.evrovia.company.activities.checkList.AnswerFileUpload
import br.com.evrovia.company.activities.checkList.CheckListActivity
import br.com.evrovia.company.activities.checkList.CheckListStepFragment
import br.com.evrovia.company.activities.login.LoginActivity
import br.com.evrovia.company.activities.main.MainActivity
import br.com.evrovia.company.api.retrofitConfig.BaseClient
import br.com.evrovia.company.backend.Backend
import br.com.evrovia.company.utils.SessionInteractor
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

class CheckListTest : ScreenTestBase() {

    /**
     * A new folder for each test; stored() expects the uploaded copy of a photo under its root.
     */
    @get:Rule
    val storage = TemporaryFolder()

    @Before
    fun deviceWithCamera() {
        // FileProvider keeps the roots it first resolved for the process; each test here has new folders.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        System.setProperty("evrovia.storage.dir", storage.root.path)
        // Registers an activity for the capture intent in the shadow package manager, so the
        // screen's camera intent has a target to resolve to.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } })
        signIn()
    }

    @After
    fun dropStorage() {
        System.clearProperty("evrovia.storage.dir")
    }

    /**
     * Searches the services of every contractor for the id; first throws when none matches. The
     * returned object belongs to Backend.data, so the tests' remove, add and addProperty calls
     * change what the backend serves next.
     */
    private fun service(id: Int): JsonObject = Backend.data.getAsJsonArray("contractors")
        .flatMap { it.asJsonObject.getAsJsonArray("services") }.first { it.asJsonObject["id"].asInt == id }.asJsonObject

    /**
     * Answers are keyed by question id as a string, such as "12". Tests write into this object
     * directly to see whether a later post overwrites a value.
     */
    private fun answers(id: Int): JsonObject = service(id)["checklist"].asJsonObject["answers"].asJsonObject

    /**
     * A non-empty step label is taken as the sign that the checklist has loaded.
     */
    private fun open(id: Int) = launch(CheckListActivity::class.java, CheckListActivity.newIntent(app, id))
        .also { a -> waitUntil { step(a) != "" } }

    private fun step(a: Activity) = a.findViewById<TextView>(R.id.activityCheckListTxtStep).text.toString()

    private fun next(a: Activity) = a.findViewById<View>(R.id.activityCheckListNext).performClick().also { idle() }
    private fun previous(a: Activity) = a.findViewById<View>(R.id.activityCheckListPrevious).performClick().also { idle() }

    /**
     * Compares JsonElement.toString(), so a string answer must include its quotes ("\"Macaco\"")
     * and an array must be given as JSON text. A missing key gives null and keeps the wait going.
     */
    private fun waitForPost(id: Int, key: String, value: String) = waitUntil { answers(id)[key]?.toString() == value }

    /**
     * Taps the add button; the camera writes a 1600x1200 JPEG into the URI it was given and returns, to
     * the screen that returnTo gives (the same one unless it was built again meanwhile).
     */
    private fun takePhoto(a: Activity, returnTo: () -> Activity = { a }): File {
        a.findViewById<View>(R.id.btn_add_image_input_content).performClick()
        idle()
        val camera = shadowOf(a).nextStartedActivity
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // The screen must pass EXTRA_OUTPUT; the !! fails the test if the camera was started
        // without it.
        val uri = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("br.com.evrovia.company.provider", uri.authority)
        // Maps the content URI back to a file: the path after "/external_files/" is resolved
        // against getExternalFilesDir(null), so "/external_files/x.jpg" becomes
        // <externalFilesDir>/x.jpg.
        val photo = File(app.getExternalFilesDir(null), uri.path!!.removePrefix("/external_files/"))
        photo.outputStream().use { Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // returnTo() is called only after the camera has started, so a recreation done inside it
        // falls between the capture request and its result.
        shadowOf(returnTo()).receiveResult(camera, Activity.RESULT_OK, Intent())
        return photo
    }

    /**
     * The expected upload target is <storage root>/solicitation_services/<COMPANY>/101/<same file
     * name>. The part after the root is also the value posted for question 13.
     */
    private fun stored(photo: File) = File(storage.root, "solicitation_services/$COMPANY/101/${photo.name}")

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun fillsInTheChecklistWithAPhotoFromTheActionsSheet() {
        // Makes 101 the active service through the API before the home screen loads, so its
        // actions sheet offers the checklist.
        runBlocking { BaseClient.getSolicitationAPIService().setActiveSolicitationServiceAsync(101) }
        // Destroyed at the end: its database listeners outlive the test.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = home.get()
        waitUntil { main.findViewById<View>(R.id.fragmentHomeFabActions)?.isShown == true }
        main.findViewById<View>(R.id.fragmentHomeFabActions).performClick()
        idle()
        val sheet = main.supportFragmentManager.findFragmentByTag("solicitationBottomSheet") as DialogFragment
        sheet.dialog!!.findViewById<View>(R.id.fragmentSolicitationServiceDialogItemChecklist).performClick()
        idle()
        // The checklist is the activity that the sheet item started from main.
        val checklist = follow(main) as CheckListActivity
        waitUntil { step(checklist) == "Etapa 1 de 2" }
        assertTrue(visibleTexts(checklist).containsAll(listOf("VISTORIA DO VEÍCULO", "Pneus em bom estado")))
        // Question ids double as view ids (11, 12, 21); question 11 starts checked.
        assertTrue(checklist.findViewById<CheckBox>(11).isChecked)

        checklist.findViewById<CheckBox>(12).performClick()
        val photo = takePhoto(checklist)
        waitUntil { stored(photo).isFile }
        // inJustDecodeBounds reads only the image size. The stored copy is 1280 wide although the
        // camera wrote 1600, so the saved image is scaled down.
        assertEquals(1280, BitmapFactory.Options().apply { inJustDecodeBounds = true }
            .also { BitmapFactory.decodeFile(stored(photo).path, it) }.outWidth)

        next(checklist)
        // Leaving step 1 posts its answers. Question 13 holds a JSON array of the stored paths of
        // its photos.
        waitForPost(101, "13", "[\"solicitation_services/$COMPANY/101/${photo.name}\"]")
        assertEquals("true", answers(101)["12"].asString)
        assertEquals("Etapa 2 de 2", step(checklist))

        checklist.findViewById<TextInputLayout>(21).editText!!.setText("Macaco")
        next(checklist)
        // Finishing the last step posts it and then shows a dialog, so once the dialog is up, the
        // answers and the completed flag can be read.
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        assertEquals("Macaco", answers(101)["21"].asString)
        assertTrue(service(101)["checklist"].asJsonObject["completed"].asBoolean)
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // The positive button of the closing dialog finishes the checklist.
        assertTrue(checklist.isFinishing)
        home.destroy()
    }

    @Test
    fun photoAsksForTheCameraKeepsItsUploadSessionUntilDoneAndDeleteAsksFirst() {
        // With the camera permission denied, the add button requests the permission instead of
        // opening the camera.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val a = open(101)
        // Robolectric turns requestPermissions into a started activity whose intent carries the
        // requested names. Answering it through receiveResult with names and results stands in for
        // the system dialog returning. Granting in the shadow app before sending GRANTED keeps
        // later permission checks consistent with that result.
        fun askForCamera(result: Int) {
            a.findViewById<View>(R.id.btn_add_image_input_content).performClick()
            val dialog = shadowOf(a).nextStartedActivity
            val asked = dialog.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
            assertEquals(Manifest.permission.CAMERA, asked[0])
            if (result == PackageManager.PERMISSION_GRANTED) shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
            shadowOf(a).receiveResult(dialog, Activity.RESULT_OK, Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(asked.size) { result }))
        }
        askForCamera(PackageManager.PERMISSION_DENIED)
        assertEquals("Sem permissao para usar a camera", ShadowToast.getTextOfLatestToast())
        askForCamera(PackageManager.PERMISSION_GRANTED)
        // A grant does not open the camera; another tap is needed, which takePhoto makes.
        assertEquals("Permissao concedida, toque de novo para tirar a foto", ShadowToast.getTextOfLatestToast())

        val photo = takePhoto(a)
        // getUpload(path) returns the record for a file only while its upload is under way.
        val uploads = AnswerFileUpload(app)
        val looper = shadowOf(Looper.getMainLooper())
        // Steps the main looper one task at a time, sleeping 5 ms when it is idle, for at most
        // 2000 rounds. This catches the record while the upload is still open, before completion
        // removes it.
        for (i in 1..2000) {
            if (uploads.getUpload(photo.path) != null) break
            if (looper.isIdle) Thread.sleep(5) else looper.runOneTask()
        }
        // While in progress, the upload's session URI ends in ".part".
        assertTrue(uploads.getUpload(photo.path)!!.sessionUri!!.endsWith(".part"))
        assertEquals(100, a.findViewById<ProgressBar>(R.id.imageInputContentProgressBar).progress)
        waitUntil { uploads.getUpload(photo.path) == null }
        assertTrue(stored(photo).isFile)

        // The image's grandparent is the photo list. Its adapter counts one more item than there
        // are photos: 2 with one photo, 1 after the photo is removed.
        val row = a.findViewById<View>(R.id.imageInputContentImg).parent.parent as RecyclerView
        a.findViewById<View>(R.id.imageInputContentBtnAction).performClick()
        idle()
        assertEquals("Remover esta foto?", dialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // The negative button keeps the photo, so the count stays 2.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(2, row.adapter!!.itemCount)
        a.findViewById<View>(R.id.imageInputContentBtnAction).performClick()
        idle()
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(1, row.adapter!!.itemCount)
        next(a)
        // Removing the only photo is posted as an empty array.
        waitForPost(101, "13", "[]")
    }

    @Test
    fun aRecreatedScreenKeepsItsStepsAndAddsAndPostsAReturningPhoto() {
        // Built through a controller so the screen can be recreated.
        val controller = Robolectric.buildActivity(CheckListActivity::class.java, CheckListActivity.newIntent(app, 101)).setup()
        waitUntil { step(controller.get()) != "" }
        // The screen is recreated between the capture request and its result. The new instance
        // must still receive, add and upload the photo.
        val photo = takePhoto(controller.get()) { controller.recreate().get().also { idle() } }
        waitUntil { stored(photo).isFile }
        val row = controller.get().findViewById<View>(R.id.imageInputContentImg).parent.parent as RecyclerView
        assertEquals(2, row.adapter!!.itemCount)
        next(controller.get())
        waitForPost(101, "13", "[\"solicitation_services/$COMPANY/101/${photo.name}\"]")
        assertEquals("Etapa 2 de 2", step(controller.get()))
        // Recreating the screen on step 2 must bring it back on step 2, not step 1.
        controller.recreate()
        waitUntil { step(controller.get()) == "Etapa 2 de 2" }
        controller.get().findViewById<TextInputLayout>(21).editText!!.setText("Macaco")
        // Going back also posts an edited step, here answer 21.
        previous(controller.get())
        waitForPost(101, "21", "\"Macaco\"")
        controller.pause().stop().destroy()
    }

    @Test
    fun aStepWhoseViewIsBuiltAgainKeepsOneEntryPerQuestionAndItsEdits() {
        val a = open(101)
        a.findViewById<CheckBox>(12).performClick()
        val step = a.supportFragmentManager.findFragmentByTag(CheckListStepFragment::class.java.name) as CheckListStepFragment
        a.supportFragmentManager.beginTransaction().detach(step).commitNow()
        a.supportFragmentManager.beginTransaction().attach(step).commitNow()
        assertEquals(3, step.formQuestion.size)
        next(a)
        waitForPost(101, "12", "\"true\"")
    }

    @Test
    fun postsAStepOnlyWhenItsAnswersChangedSinceItsLastPost() {
        val a = open(101)
        answers(101).addProperty("12", "server")
        next(a)
        a.findViewById<TextInputLayout>(22).editText!!.setText("Cheio")
        previous(a)
        waitForPost(101, "22", "\"Cheio\"")
        assertEquals("server", answers(101)["12"].asString)
        assertFalse(service(101)["checklist"].asJsonObject["completed"].asBoolean)
        assertEquals("Etapa 1 de 2", step(a))

        a.findViewById<CheckBox>(12).performClick()
        next(a)
        waitForPost(101, "12", "\"true\"")
        answers(101).addProperty("22", "server")
        previous(a)
        a.findViewById<CheckBox>(11).performClick()
        next(a)
        waitForPost(101, "11", "\"false\"")
        assertEquals("server", answers(101)["22"].asString)
    }

    @Test
    fun completedChecklistLoadsIntoReadOnlyFieldsAndShowsItsQrWithoutPosting() {
        val a = open(108)
        answers(108).addProperty("11", "server")
        answers(108).addProperty("21", "server")
        val check = a.findViewById<CheckBox>(11)
        assertTrue(check.isChecked && !check.isEnabled)
        assertFalse(a.findViewById<CheckBox>(12).isChecked)
        assertEquals(3, (a.findViewById<View>(R.id.imageInputContentImg).parent.parent as RecyclerView).adapter!!.itemCount)
        next(a)
        val text = a.findViewById<TextInputLayout>(21)
        assertEquals("Estepe e triângulo", text.editText!!.text.toString())
        assertFalse(text.isEnabled)
        next(a)
        assertTrue(dialog().isShowing)
        assertEquals("server", answers(108)["11"].asString)
        assertEquals("server", answers(108)["21"].asString)
    }

    @Test
    fun apiErrorsShowRetryOrTheServerMessageAndA401SignsOut() {
        val checklist = service(101).remove("checklist")
        val a = launch(CheckListActivity::class.java, CheckListActivity.newIntent(app, 101))
        waitUntil { visibleTexts(a).containsAll(listOf("Nao foi possivel falar com o servidor", "Tentar novamente")) }
        service(101).add("checklist", checklist)
        a.findViewById<View>(R.id.status_view_custom_error_btn).performClick()
        waitUntil { step(a) == "Etapa 1 de 2" }

        service(101).remove("checklist")
        a.findViewById<CheckBox>(12).performClick()
        next(a)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Este serviço não tem checklist" }

        // With the first contractor's uid changed, the next post is rejected. The screen finishes,
        // starts LoginActivity and clears the stored user.
        Backend.data.getAsJsonArray("contractors")[0].asJsonObject.addProperty("uid", "revoked")
        a.findViewById<TextInputLayout>(21).editText!!.setText("x")
        next(a)
        waitUntil { a.isFinishing }
        assertEquals(LoginActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertNull(SessionInteractor.getUser(app))
    }
}
