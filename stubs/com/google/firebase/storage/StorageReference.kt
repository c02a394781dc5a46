// Stand-in for com.google.firebase.storage.StorageReference (firebase-storage is not served here):
// a path to a file kept under FirebaseStorage's local folder. Uploads are written before the
// returned task is handed back; the download URL is the file:// URI of the kept file.
package com.google.firebase.storage

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream

class StorageReference internal constructor(private val path: String) {

    private val file: File
        get() = File(FirebaseStorage.rootFolder(), path)

    /** Copies the content at [uri] (file:// or anything the app's ContentResolver opens). */
    fun putFile(uri: Uri): UploadTask = upload { open(uri).use { it.readBytes() } }

    fun putBytes(bytes: ByteArray): UploadTask = upload { bytes }

    val downloadUrl: Task<Uri>
        get() {
            val f = file
            return if (f.isFile) Tasks.forResult(Uri.fromFile(f))
            else Tasks.forException(
                StorageException("Object does not exist at location.", StorageException.ERROR_OBJECT_NOT_FOUND)
            )
        }

    private fun upload(read: () -> ByteArray): UploadTask = try {
        val bytes = read()
        val target = file
        target.parentFile?.mkdirs()
        val temp = File(target.parentFile, target.name + ".part-" + Thread.currentThread().id)
        temp.writeBytes(bytes)
        if (!temp.renameTo(target)) {
            temp.delete()
            throw java.io.IOException("Could not write $target")
        }
        UploadTask(Tasks.forResult(UploadTask.TaskSnapshot(this, bytes.size.toLong())))
    } catch (e: Exception) {
        val error = e as? StorageException
            ?: StorageException("An unknown error occurred, please check the HTTP result code and inner exception for server response.", StorageException.ERROR_UNKNOWN, e)
        UploadTask(Tasks.forException(error))
    }

    private fun open(uri: Uri): InputStream {
        if (uri.scheme == null || uri.scheme == "file") {
            return FileInputStream(uri.path ?: throw FileNotFoundException(uri.toString()))
        }
        val context = try {
            FirebaseApp.getInstance().applicationContext
        } catch (e: Exception) {
            null // FirebaseApp is not initialised
        } catch (e: LinkageError) {
            null // no Android runtime (plain JVM without Robolectric)
        }
        return context?.contentResolver?.openInputStream(uri) ?: throw FileNotFoundException(uri.toString())
    }

    override fun equals(other: Any?): Boolean = other is StorageReference && other.path == path

    override fun hashCode(): Int = path.hashCode()

    override fun toString(): String = "stand-in-storage:/$path"
}
