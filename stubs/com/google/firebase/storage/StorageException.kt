// Stand-in for com.google.firebase.storage.StorageException (firebase-storage is not served
// here): the failure of an upload (unreadable source) or of a download URL (no such file).
package com.google.firebase.storage

import com.google.firebase.FirebaseException

class StorageException internal constructor(
    message: String,
    val errorCode: Int,
    cause: Throwable? = null,
) : FirebaseException(message) {

    init {
        if (cause != null) initCause(cause)
    }

    companion object {
        const val ERROR_UNKNOWN = -13000
        const val ERROR_OBJECT_NOT_FOUND = -13010
    }
}
