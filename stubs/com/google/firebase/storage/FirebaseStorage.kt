// Stand-in for com.google.firebase.storage.FirebaseStorage (firebase-storage is not served here).
// Instead of a cloud bucket it keeps uploaded files in a folder of the app's own storage:
// <filesDir>/firebase-storage-stand-in, with the Context of FirebaseApp.getInstance(), or the same
// folder under java.io.tmpdir while FirebaseApp is not initialised. Every instance shares it.
package com.google.firebase.storage

import com.google.firebase.FirebaseApp
import java.io.File

class FirebaseStorage private constructor() {

    fun getReference(location: String): StorageReference {
        val segments = location.split('/').filter { it.isNotEmpty() }
        require(segments.none { it == "." || it == ".." }) { "Invalid storage location: \"$location\"" }
        return StorageReference(segments.joinToString("/"))
    }

    companion object {
        private val instance = FirebaseStorage()

        /**
         * Works even before FirebaseApp is initialised, unlike Firebase's getInstance(), which
         * throws then.
         */
        @JvmStatic
        fun getInstance(): FirebaseStorage = instance

        internal fun rootFolder(): File {
            val context = try {
                FirebaseApp.getInstance().applicationContext
            } catch (e: Exception) {
                null // FirebaseApp is not initialised
            } catch (e: LinkageError) {
                null // no Android runtime (plain JVM without Robolectric)
            }
            val base = context?.filesDir ?: File(System.getProperty("java.io.tmpdir"))
            return File(base, "firebase-storage-stand-in")
        }
    }
}
