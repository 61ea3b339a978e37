/*
 * Shows one sub-form of a checklist as a column of checkboxes, text fields and image pickers, and
 * keeps formQuestion, a list with one map per question, in step with what the user enters.
 * newInstance packs the sub-form, service id and completed flag into the arguments that onCreate
 * reads. onViewCreated walks the questions, adds each entry and builds its widget, and that
 * widget's listener later replaces the entry in place. Image questions go through the camera: a
 * permission check, a FileProvider URI to a new file whose path survives recreation in vFilename,
 * then onActivityResult. That last step decodes the question id from the request code and hands
 * the path to that question's ImageInput.
 */
package br.com.evrovia.company.activities.checkList

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import br.com.evrovia.company.R
import br.com.evrovia.company.activities.base.FragmentBase
import br.com.evrovia.company.databinding.FragmentCheckListStepBinding
import br.com.evrovia.company.helper.ImageCompressionHelper
import br.com.evrovia.company.pojo.Answer
import br.com.evrovia.company.pojo.Question
import br.com.evrovia.company.pojo.SubForm
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

class CheckListStepFragment : FragmentBase() {

    companion object {
        const val EXTRA_FORM = "EXTRA_FORM"
        const val EXTRA_IS_COMPLETED = "EXTRA_IS_COMPLETED"
        const val EXTRA_SERVICE_ID = "EXTRA_SERVICE_ID"
        const val TYPE_CHECK = "CHECK"
        const val FREE_TEXT = "FREE_TEXT"
        const val IMAGES = "IMAGES"
        private const val EXTRA_PHOTO_PATH = "EXTRA_PHOTO_PATH"

        /**
         * Arguments are read back in onCreate under the same keys, so the fragment can be
         * recreated by the system with its form intact.
         */
        fun newInstance(
            form: SubForm,
            serviceId: Int,
            isCompleted: Boolean
        ): CheckListStepFragment {
            val fragment = CheckListStepFragment()

            val args = Bundle()
            args.putSerializable(EXTRA_FORM, form)
            args.putBoolean(EXTRA_IS_COMPLETED, isCompleted)
            args.putInt(EXTRA_SERVICE_ID, serviceId)
            fragment.arguments = args

            return fragment
        }
    }

    private var _binding: FragmentCheckListStepBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; touching it outside that span throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private lateinit var subForm: SubForm

    private var isCompleted = false
    private var serviceId = -1

    /**
     * Each entry holds "question_id" plus either "answer" (a single string) or "answers" (a list
     * of image paths), depending on which getMap received non-null.
     */
    var formQuestion: MutableList<Map<String, Any?>> = ArrayList()
    /**
     * Hash of formQuestion as first built; comparing a later formQuestion.hashCode() against it
     * shows whether any entry was replaced with a different value.
     */
    var initialFormQuestionHashCode: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A photo's path outlives the screen (or process) while the camera app is in front.
        vFilename = savedInstanceState?.getString(EXTRA_PHOTO_PATH)
        // Without arguments subForm stays uninitialized, so onViewCreated's access to it would
        // throw.
        if (arguments == null) return
        // From API 33 the typed getSerializable overload is used; older releases only have the
        // untyped one, hence the cast.
        subForm = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getSerializable(EXTRA_FORM, SubForm::class.java)!!
        } else {
            requireArguments().getSerializable(EXTRA_FORM) as SubForm
        }

        isCompleted = requireArguments().getBoolean(EXTRA_IS_COMPLETED, false)
        serviceId = requireArguments().getInt(EXTRA_SERVICE_ID, -1)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCheckListStepBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(EXTRA_PHOTO_PATH, vFilename)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //INCLUI O FORMULÁRIO
        val title = binding.fragmentCheckListStepRoot.generateTitleBlackBoldLarge(
            subForm.title
        )
        title.layoutParams = getLayoutParams(title, top = 16, bottom = 16)

        // Entries are built with the first view only: a view built again while the fragment stays
        // (e.g. after a detach) keeps them, edits included, and the snapshot taken below.
        val firstView = formQuestion.isEmpty()
        // Questions whose answerType matches none of the three constants get neither an entry nor
        // a widget.
        for (question in subForm.questions) when (question.answerType) {
            TYPE_CHECK -> {
                // toBoolean is true only for "true" in any letter case, so "1", "yes" or a null
                // answer all start unchecked.
                val checked = question.answer?.toBoolean() ?: false
                if (firstView) formQuestion.add(
                    getMap(
                        question.id,
                        checked.toString(),
                        null
                    )
                )
                onCreateCheckBox(question, checked)
            }
            FREE_TEXT -> {
                if (firstView) formQuestion.add(
                    getMap(
                        question.id,
                        question.answer,
                        null
                    )
                )
                onCreateTextInput(question)
            }
            IMAGES -> {
                if (firstView) formQuestion.add(
                    getMap(
                        question.id,
                        question.answer,
                        null
                    )
                )
                buildImageInput(question)
            }
        }

        // Taken after every entry is added, so the snapshot covers the whole form before any edit.
        if (firstView) initialFormQuestionHashCode = formQuestion.hashCode()
    }

    private fun onCreateCheckBox(
        question: Question,
        isChecked: Boolean
    ) {
        val checkBox = binding.fragmentCheckListStepRoot.generateCheckBox(
            question.id,
            question.question,
            isChecked
        )
        // A completed checklist is shown read-only for checkboxes; the listener below can then
        // never fire from the user.
        checkBox.isEnabled = !isCompleted

        // The entry is found by checkBox.id, so this only updates anything if generateCheckBox
        // gave the view the question id.
        checkBox.setOnCheckedChangeListener { compound, isCheck ->
            //VERIFICA SE JÁ CONTÉM A QUESTION_ID ADICIONADO
            formQuestion.forEachIndexed { index, map ->
                if (map["question_id"] == checkBox.id) {
                    // Assigning by index changes no list structure, so replacing during
                    // forEachIndexed does not throw a ConcurrentModificationException.
                    formQuestion[index] = getMap(
                        checkBox.id,
                        isCheck.toString(),
                        null
                    )
                }

            }
        }
    }

    /**
     * Maps question id to its image widget, which is how onActivityResult finds where a new photo
     * belongs.
     */
    var imageInputs: MutableMap<Int, ImageInput> = mutableMapOf()

    /**
     * Camera request codes are this base plus the question id, e.g. question 15 starts the camera
     * with 2015 and the result maps back to 15.
     */
    private val IMAGE_CAPTURE_CODE = 2000

    private fun buildImageInput(question: Question) {
        val interaction = object : ImageInput.ImageInputInteraction {
            override fun requestCamera() {
                // Either starts the camera at once or only asks for permission; after a grant the
                // user must request the camera again.
                openCamera(question.id)
            }

            override fun onAddNewImage(imagePath: String) {
                // The entry is rebuilt from question.answers, so the list on the Question and the
                // "answers" in formQuestion stay identical; an Answer with a null answer would
                // throw at the !! below.
                question.answers.add(Answer(imagePath, null))
                formQuestion.forEachIndexed { index, map ->
                    if (map["question_id"] == question.id) {
                        // Image entries carry only "answers"; any earlier single "answer" value is
                        // dropped by building a fresh map.
                        formQuestion[index] = getMap(
                            question.id,
                            null,
                            question.answers.map { it.answer!! }
                        )
                    }
                }
            }

            override fun onRemoveImage(imagePath: String) {
                // Only the first Answer with that path is removed, so a path added twice leaves
                // one copy.
                for (i in 0 until question.answers.size) {
                    if (question.answers[i].answer == imagePath) {
                        question.answers.removeAt(i)
                        break
                    }
                }
                formQuestion.forEachIndexed { index, map ->
                    if (map["question_id"] == question.id) {
                        formQuestion[index] = getMap(
                            question.id,
                            null,
                            question.answers.map { it.answer!! }
                        )
                    }
                }
            }
        }

        // The widget is added to the layout before populate fills it with the question text and
        // existing answers.
        val imageInput = ImageInput(requireContext(), serviceId, interaction)
        binding.fragmentCheckListStepRoot.addView(imageInput.rootView)
        imageInput.populate(question.question, question.answers)

        imageInputs[question.id] = imageInput
    }

    // Builds a form entry keyed by question id, with a single answer or a list of answers
    private fun getMap(id: Int, answer: String?, answers: List<String>?): Map<String, Any?> {
        // A null answer or answers simply leaves that key out, e.g. a FREE_TEXT question with no
        // answer yields a map holding only "question_id".
        val map: MutableMap<String, Any?> = HashMap()
        map["question_id"] = id
        if (answer != null) {
            map["answer"] = answer
        }
        if (answers != null) {
            map["answers"] = answers
        }
        return map
    }

    /**
     * Kept below IMAGE_CAPTURE_CODE so a permission request code never looks like a camera result.
     */
    private val PERMISSION_CAMERA_CODE = 1000


    private fun openCamera(questionId: Int) {
        if (checkPermission()) {
            dispatchTakePictureIntent(questionId)
        } else {
            requestPermission()
        }
    }

    /**
     * Set when the photo file is created and read when the camera returns; saved in
     * onSaveInstanceState because the fragment may be recreated while the camera app is in front.
     */
    private var vFilename: String? = null

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String =
            SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(Date())
        // App-specific external pictures folder; it needs no storage permission, and the !! throws
        // if that storage is unavailable.
        val storageDir: File =
            requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        // createTempFile appends its own unique digits after the prefix, so two photos taken in
        // the same second still get distinct files.
        return File.createTempFile(
            "JPEG_${timeStamp}_", /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        ).apply {
            vFilename = absolutePath
        }
    }

    private fun dispatchTakePictureIntent(questionId: Int) {
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
            // Ensure that there's a camera activity to handle the intent
            takePictureIntent.resolveActivity(requireActivity().packageManager)?.also {
                // Create the File where the photo should go
                val photoFile: File? = try {
                    // An IOException here makes photoFile null, and the camera is then silently
                    // not started.
                    createImageFile()
                } catch (ex: IOException) {
                    // Error occurred while creating the File
                    null
                }
                // Continue only if the File was successfully created
                photoFile?.also {
                    // The authority must match a provider declared for packageName + ".provider";
                    // the camera app writes the full photo to this URI instead of returning it in
                    // the result intent.
                    val photoURI: Uri = FileProvider.getUriForFile(
                        requireContext(),
                        requireContext().applicationContext.packageName + ".provider",
                        it
                    )
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)

                    // Encoding the question id in the request code lets one shared vFilename serve
                    // every image question, as only one capture runs at a time.
                    @Suppress("DEPRECATION")
                    startActivityForResult(takePictureIntent, IMAGE_CAPTURE_CODE + questionId)
                }
            }
        }
    }

    private fun checkPermission() =
        ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED


    private fun requestPermission() {
        // On Android 13 and later the notification permission is asked for in the same dialog;
        // camera stays first in the array.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.POST_NOTIFICATIONS,
                ),
                PERMISSION_CAMERA_CODE
            )
        } else {
            requestPermissions(
                arrayOf(Manifest.permission.CAMERA),
                PERMISSION_CAMERA_CODE
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == PERMISSION_CAMERA_CODE)
            // Only grantResults[0], the camera result, decides which toast is shown.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(
                    context,
                    getString(R.string.permission_camera_granted),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                Toast.makeText(
                    context,
                    getString(R.string.permission_camera_denied),
                    Toast.LENGTH_LONG
                ).show()
            }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only codes above 2000 are handled, so a question id of 0 or less never gets its photo; a
        // cancelled capture leaves the created file unused.
        if (requestCode > IMAGE_CAPTURE_CODE && resultCode == Activity.RESULT_OK) {
            val imageCompressionHelper = ImageCompressionHelper(requireContext())
            // Uses the path recorded by createImageFile, possibly restored after recreation; the
            // same path is then given to the question's widget.
            imageCompressionHelper.compressImage(vFilename!!)
            // 2015 - 2000 = 15 selects question 15's ImageInput; if no such widget exists the path
            // is dropped.
            imageInputs[requestCode - IMAGE_CAPTURE_CODE]?.addAnswer(vFilename!!)
        }
    }

    private fun onCreateTextInput(question: Question) {
        val textInput = binding.fragmentCheckListStepRoot.buildTextInputCustom(
            question.question,
            InputType.TYPE_CLASS_TEXT,
            id = question.id,
            marginBottom = 16
        )
        textInput.isEnabled = !isCompleted
        // The text is set before the watcher is attached, so loading the stored answer does not
        // rewrite the entry.
        textInput.editText?.setText(question.answer)

        textInput.editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                formQuestion.forEachIndexed { index, map ->
                    if (map["question_id"] == textInput.id) {
                        // Every change replaces the whole entry with the current full text as a
                        // single "answer".
                        formQuestion[index] = getMap(
                            textInput.id,
                            s.toString(),
                            null
                        )
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Added last, so the field appears after any widgets built for earlier questions.
        binding.fragmentCheckListStepRoot.addView(textInput)
    }
}
