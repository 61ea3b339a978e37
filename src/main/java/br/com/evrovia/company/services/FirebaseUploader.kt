package br.com.evrovia.company.services

import android.content.Context
import android.net.Uri
import br.com.evrovia.company.utils.SessionInteractor
import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask
import com.google.firebase.storage.ktx.storage
import com.google.firebase.storage.storageMetadata
import java.io.File

class FirebaseUploader {

    private val storageRef: StorageReference = Firebase.storage.reference

    fun buildRemotePathFor(context: Context, serviceId: Int, fileName: String): String? {
        SessionInteractor.getUser(context = context)?.apply {
            return "solicitation_services/$uid/${serviceId}/$fileName"
        }

        return null
    }

    fun uploadSolicitationImage(context: Context, filePath: String, serviceId: Int): UploadTask? {
        val localFile = File(filePath)
        return buildRemotePathFor(context, serviceId, localFile.name)?.run {
            storageRef.child(this).putFile(Uri.fromFile(localFile))
        }
    }

    fun getDownloadURL(remotePath: String): Task<Uri> {
        return storageRef.child(remotePath).downloadUrl
    }

    fun resumeUpload(filePath: String, sessionUri: String): UploadTask {
        return Uri.fromFile(File(filePath)).let {
            // Continues the upload identified by sessionUri, sending the file to the root
            // reference with empty metadata.
            storageRef.putFile(it, storageMetadata { }, Uri.parse(sessionUri))
        }
    }
}
