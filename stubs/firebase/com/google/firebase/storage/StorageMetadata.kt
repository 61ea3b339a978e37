// Stand-in for Firebase Storage: an object's metadata (its callers set none).
package com.google.firebase.storage

class StorageMetadata internal constructor() {
    class Builder {
        fun build(): StorageMetadata = StorageMetadata()
    }
}

fun storageMetadata(init: StorageMetadata.Builder.() -> Unit): StorageMetadata =
    StorageMetadata.Builder().apply(init).build()
