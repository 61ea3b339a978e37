// Stand-in for Firebase Storage (com.google.firebase:firebase-storage, which no registry serves
// here): the bucket is a local folder, the system property evrovia.storage.dir or else
// firebase-storage under java.io.tmpdir.
package com.google.firebase.storage

import java.io.File

class FirebaseStorage private constructor() {

    val reference: StorageReference
        get() = StorageReference(
            System.getProperty("evrovia.storage.dir")?.let(::File)
                ?: File(System.getProperty("java.io.tmpdir"), "firebase-storage"),
            ""
        )

    companion object {
        private val instance = FirebaseStorage()

        @JvmStatic
        fun getInstance(): FirebaseStorage = instance
    }
}
