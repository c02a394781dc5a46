/*
 * Uploads an image, given either as a content Uri or as raw bytes, to Firebase Storage on the IO
 * dispatcher and returns its download URL in a LocalResult. Both overloads resolve the storage
 * reference, await the upload, then await the download URL, and turn any exception into
 * LocalResult.Error. Each companion helper builds a storage path that ends in the current instant,
 * so callers build a location first and pass it to uploadImage.
 */
package com.velrilix.android.data.cloud.service

import android.net.Uri
import com.google.firebase.storage.FirebaseStorage
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

class FileStoreWebService @Inject constructor(
    private val firebaseStorage: FirebaseStorage,
    private val dispatchers: LocalDispatchers
){

    suspend fun uploadImage(uri: Uri, location: String) : LocalResult<String> = withContext(dispatchers.IO){
        try {
            val ref = firebaseStorage.getReference(location)
            // The upload must finish before the download URL is requested, because the URL only
            // exists for a stored object.
            ref.putFile(uri).await()
            // A null URL is turned into an exception so that the catch below reports it as an
            // Error rather than a Success.
            val url = ref.downloadUrl.await() ?: throw IllegalStateException("")
            LocalResult.Success(url.toString())
        } catch (error: Exception) {
            LocalResult.Error(error)
        }
    }

    /**
     * Same flow as the Uri overload, but the content comes from an in-memory byte array.
     */
    suspend fun uploadImage(bytes: ByteArray, location: String) : LocalResult<String> = withContext(dispatchers.IO){
        try {
            val ref = firebaseStorage.getReference(location)
            ref.putBytes(bytes).await()
            val url = ref.downloadUrl.await() ?: throw IllegalStateException("")
            LocalResult.Success(url.toString())
        } catch (error: Exception){
            LocalResult.Error(error)
        }
    }

    companion object {
        fun userProfileVerificationIDUploadLocation(userId: String, uri: Uri): String{
            // ISO_INSTANT renders the time in UTC with a trailing Z, so paths built on devices in
            // different time zones sort by real time.
            return "UserPhotos/$userId/verification/${OffsetDateTime.now().format(DateTimeFormatter.ISO_INSTANT)}"
        }

        fun userProfilePictureUploadLocation(userId: String, uri: Uri): String{
            return "UserPhotos/$userId/profilePicture/${OffsetDateTime.now().format(DateTimeFormatter.ISO_INSTANT)}"
        }

        fun userCLassLectureUploadLocation(userId: String, classId: String, topicId: String): String{
            return "User/$userId/UserClass/$classId/topic/$topicId/${OffsetDateTime.now().format(DateTimeFormatter.ISO_INSTANT)}"
        }

        fun userSchoolDiscussionBoardMessagePictureUploadLocation(schoolId: String, userId: String): String{
            return "School/$schoolId/DiscussionBoardMessagePictures/$userId/${OffsetDateTime.now().format(DateTimeFormatter.ISO_INSTANT)}"
        }

        fun userMessagingPictureUploadLocation(messageBoardId: String): String{
            return "User/$messageBoardId/Messaging/${OffsetDateTime.now().format(DateTimeFormatter.ISO_INSTANT)}"
        }

    }
}
