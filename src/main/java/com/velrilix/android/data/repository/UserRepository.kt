/*
 * Keeps a user profile in step between a remote user service, a local database and a file store.
 * Reads look in the local store first and fall back to the server, and a user fetched from the
 * server is saved locally before it is returned. Role and profile updates are sent to the server
 * first, and only the user the server sends back is written to the local store. Picture uploads
 * read the chosen URI, re-encode it as JPEG bytes and pass them to the file store. Many methods
 * switch to the injected dispatchers with withContext, and most failures come back as
 * LocalResult.Error rather than being thrown.
 */
package com.velrilix.android.data.repository

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.StorageException
import com.velrilix.android.data.cloud.response.BankDetailsResponse
import com.velrilix.android.data.cloud.response.UserResponse
import com.velrilix.android.data.cloud.service.FileStoreWebService
import com.velrilix.android.data.cloud.service.UserWebService
import com.velrilix.android.data.cloud.toAppModel
import com.velrilix.android.data.database.UserDao
import com.velrilix.android.data.database.entity.toAppModel
import com.velrilix.android.data.database.entity.toEntity
import com.velrilix.android.data.model.Grade
import com.velrilix.android.data.model.User
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import java.io.ByteArrayOutputStream
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapNotNull
import timber.log.Timber

/**
 * One injected instance is shared across the app; it holds only final references to its
 * collaborators and keeps no state of its own.
 */
@Singleton
class UserRepository @Inject constructor(
        private val dispatchers: LocalDispatchers,
        private val userWebService: UserWebService,
        private val userDao: UserDao,
        private val contentResolver: ContentResolver,
        private val fileStoreWebService: FileStoreWebService
) {

    /**
     * Converts the model to its database entity and stores it through insertAll; the server-backed
     * update methods call this after a successful response so the local copy follows the server.
     */
    suspend fun saveUserProfileLocal(user: User) {
        userDao.insertAll(user.toEntity())
    }

    /**
     * Both lookups always run, and a uid found in both tables resolves to the student; a uid in
     * neither gives the Error that getUserProfile treats as a cache miss.
     */
    suspend fun getUserProfileLocal(uid: String): LocalResult<User> = withContext(dispatchers.default) {
        val student = userDao.getStudent(uid)?.toAppModel()
        val teacher = userDao.getTeacher(uid)?.toAppModel()
        when {
            student != null -> LocalResult.Success(student)
            teacher != null -> LocalResult.Success(teacher)
            else -> LocalResult.Error(IllegalStateException("User Profile not found"))
        }
    }

    /**
     * Cache-first read: for a uid that is not stored locally, the server is asked, and toLocalUser
     * saves the result, so the next call for that uid is answered locally.
     */
    suspend fun getUserProfile(uid: String): LocalResult<User> = withContext(dispatchers.default) {
        val localUser: LocalResult<User> = getUserProfileLocal(uid)
        if (localUser is LocalResult.Error) getUserProfileFromServer(uid) else localUser
    }

    /**
     * Only the student record is observed, so a teacher-only uid never emits; null rows and
     * entities that convert to null are skipped.
     */
    suspend fun getLocalUserFlow(uid: String): Flow<User> = userDao.getStudentFlow(uid)
            .filterNotNull()
            .mapNotNull { it.toAppModel() }
            .filterIsInstance<User>()

    /**
     * Exceptions thrown by the service call become Error, while an Error carried in the response
     * passes through toLocalUser unchanged.
     */
    suspend fun getUserProfileFromServer(uid: String): LocalResult<User> = withContext(dispatchers.default) {
        try {
            toLocalUser(userWebService.getUser(uid))
        } catch (e: Exception) {
            LocalResult.Error(e)
        }
    }

    /**
     * The server deletion runs first, and on Error nothing else happens. On success the signed-in
     * account's deletion is started but not awaited, and only its success is logged. The server's
     * data is returned whatever that deletion does, and with no signed-in user the step is
     * skipped.
     */
    suspend fun deleteUser(reasons: List<String>): LocalResult<Boolean> = withContext(dispatchers.default) {
        when (val deleteResult = userWebService.deleteUser(reasons)) {
            is LocalResult.Error -> deleteResult
            is LocalResult.Success -> {
                val user = FirebaseAuth.getInstance().currentUser
                user?.delete()?.addOnCompleteListener { if (it.isSuccessful) Timber.d("User account deleted.") }
                LocalResult.Success(deleteResult.data)
            }
        }
    }

    /**
     * The service takes grade before name, which is the reverse of this method's parameter order.
     * The cast expects the conversion of a Success response to also be a Success.
     */
    suspend fun setUserRole(userId: String, role: User.Role, name: String, grade: String): LocalResult<User> = withContext(dispatchers.default) {
        when (val updatedUserServerResult = userWebService.setUserRole(userId, role.name, grade, name)) {
            is LocalResult.Error -> updatedUserServerResult
            is LocalResult.Success -> {
                val updatedUserLocalResult = updatedUserServerResult.toAppModel()
                saveUserProfileLocal((updatedUserLocalResult as LocalResult.Success<User>).data)
                updatedUserLocalResult
            }
        }
    }

    /**
     * Name and role must both be set, or an Error is returned without any server call. Location is
     * split into separate latitude and longitude values, grade is sent as its value, and
     * verification keeps its null default.
     */
    suspend fun updateUserProfile(user: User): LocalResult<User> {
        val name = user.name
        val photoUrl = user.pictureUrl
        val latitude = user.location?.latitude
        val longitude = user.location?.longitude
        val pushToken = user.pushToken
        val grade = user.grade?.value
        val bio = user.bio
        val publicId = user.publicId
        val role = user.role
        return if (name != null && role != null) {
            updateUserProfile(user.uid, name, role, photoUrl, latitude, longitude, pushToken, publicId, grade, bio)
        } else LocalResult.Error(IllegalStateException("User Profile not found"))
    }

    /**
     * The positional order for updateUser differs from this method's own order: the role name sits
     * between latitude and longitude, and publicId comes after bio. Keep both lists aligned when
     * editing.
     */
    suspend fun updateUserProfile(uid: String, name: String, role: User.Role?, photoUri: String?, latitude: String?, longitude: String?, pushToken: String?, publicId: String?, grade: String?, bio: String? = null, verification: User.Verification? = null): LocalResult<User> = withContext(dispatchers.default) {
        when (val updatedUserServerResult = userWebService.updateUser(uid, name, photoUri, latitude, role?.name, longitude, pushToken, grade, bio, publicId, verification)) {
            is LocalResult.Error -> updatedUserServerResult
            is LocalResult.Success -> {
                val updatedUserLocalResult = updatedUserServerResult.toAppModel()
                saveUserProfileLocal((updatedUserLocalResult as LocalResult.Success<User>).data)
                updatedUserLocalResult
            }
        }
    }

    /**
     * A failure to read or decode the image returns Error before any upload is tried; the storage
     * location is built from the user id and the URI.
     */
    suspend fun uploadVerificationPicture(userId: String, uri: Uri): LocalResult<String> = withContext(dispatchers.default) {
        val image = try {
            getBytesArrayFromUri(uri)
        } catch (e: Exception) {
            return@withContext LocalResult.Error(e)
        }
        fileStoreWebService.uploadImage(image, FileStoreWebService.userProfileVerificationIDUploadLocation(userId, uri))
    }

    /**
     * Same flow as the verification upload, but the bytes go to the profile picture location.
     */
    suspend fun uploadProfilePicture(userId: String, uri: Uri): LocalResult<String> = withContext(dispatchers.default) {
        val image = try {
            getBytesArrayFromUri(uri)
        } catch (e: Exception) {
            return@withContext LocalResult.Error(e)
        }
        fileStoreWebService.uploadImage(image, FileStoreWebService.userProfilePictureUploadLocation(userId, uri))
    }

    /**
     * A student is stored unchanged and the class and topic arguments are ignored. For a teacher
     * only the class whose id matches is rebuilt, and all of its other fields are copied across.
     */
    suspend fun addMediaToLocal(user: User, userClass: User.UserClass, lecture: User.UserClass.Topic) {
        when (user) {
            is User.Student -> {
                userDao.insertAll(user.toEntity())
            }
            is User.Teacher -> {
                // Only the topic matching lecture.id is replaced by the passed lecture, so its
                // media is stored. Other classes are kept as they are.
                userDao.insertAll(user.copy(
                        userClasses = user.userClasses.map {
                            if (it.id == userClass.id) {
                                User.UserClass(
                                        it.id,
                                        it.name,
                                        it.description,
                                        it.price,
                                        it.freeSessions,
                                        it.pictureUrl,
                                        it.grade,
                                        it.teacher,
                                        it.studentRequests,
                                        it.requestedStudents,
                                        it.archivedTopics,
                                        topics = it.topics.map { topic ->
                                            if (topic.id == lecture.id) {
                                                // If no topic id matches lecture.id, the topics stay
                                                // as they were and the lecture is not stored;
                                                // appending is done by addLectureLocal.
                                                lecture
                                            } else {
                                                topic
                                            }
                                        },
                                        students = it.students
                                )
                            } else {
                                it
                            }
                        }
                ).toEntity())
            }
        }
    }

    /**
     * Appends the lecture to the matching class of a teacher and does no duplicate check, so two
     * calls with the same lecture store it twice. A student, or a class id with no match, leaves
     * the stored data unchanged.
     */
    suspend fun addLectureLocal(user: User, userClass: User.UserClass, lecture: User.UserClass.Topic) {
        when (user) {
            is User.Student -> {
                userDao.insertAll(user.toEntity())
            }
            is User.Teacher -> {
                userDao.insertAll(user.copy(
                        userClasses = user.userClasses.map {
                            if (it.id == userClass.id) {
                                // toMutableList builds a new list, so the topics list of the
                                // passed user is not modified by the add.
                                User.UserClass(
                                        it.id,
                                        it.name,
                                        it.description,
                                        it.price,
                                        it.freeSessions,
                                        it.pictureUrl,
                                        it.grade,
                                        it.teacher,
                                        it.studentRequests,
                                        it.requestedStudents,
                                        it.archivedTopics,
                                        topics = it.topics.toMutableList().apply { add(lecture) },
                                        students = it.students
                                )
                            } else {
                                it
                            }
                        }
                ).toEntity())
            }
        }
    }

    /**
     * Decodes the content behind the URI into a bitmap and re-encodes it as JPEG at quality 80, so
     * any readable image format ends up as JPEG bytes. If the content cannot be opened or decoded,
     * the exception goes to the caller; both upload methods catch it.
     */
    private fun getBytesArrayFromUri(uri: Uri): ByteArray {
        val imageBitmap = BitmapFactory.decodeStream(contentResolver.openInputStream(uri))
        val outputStream = ByteArrayOutputStream()
        // The bytes are used as-is, with no later resizing.
        imageBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)
        val bytesArray = outputStream.toByteArray()
        outputStream.close()
        return bytesArray
    }

    /**
     * Loads the profile cache-first and then requires name, pictureUrl, location and grade to be
     * set. For example, a user without a picture gets an Error and no server call, even though
     * updateUserProfile accepts a null picture. Server errors are replaced by a generic exception.
     */
    suspend fun updateUserPushToken(userId: String, pushToken: String): LocalResult<Boolean> = withContext(dispatchers.default) {
        when (val currentUser = getUserProfile(userId)) {
            is LocalResult.Error -> LocalResult.Error(IllegalStateException("User Profile not found"))
            is LocalResult.Success -> {
                val result = currentUser.data
                val name = result.name
                val photoUrl = result.pictureUrl
                val location = result.location
                val grade = result.grade
                // The token is written into the loaded User before the null checks, so that object
                // is changed even when no update is sent.
                result.pushToken = pushToken
                if (name != null && photoUrl != null && location != null && grade != null) {
                    val updateUserResult = updateUserProfile(result)
                    if (updateUserResult is LocalResult.Error) {
                        LocalResult.Error(Exception("Error updating user"))
                    } else {
                        LocalResult.Success(true)
                    }
                } else LocalResult.Error(Exception("Error updating user"))
            }
        }
    }

    /**
     * An Error from the conversion is logged and returned. A Success is saved locally, and a
     * StorageException while saving still yields Success. Other exceptions go to the caller, where
     * getUserProfileFromServer catches them.
     */
    suspend fun toLocalUser(userResponseLocalResult: LocalResult<UserResponse>): LocalResult<User> {
        val userLocalResult = userResponseLocalResult.toAppModel()
        if (userLocalResult is LocalResult.Error) {
            Timber.e(Exception(userLocalResult.throwable))
            return userLocalResult
        }
        val user = (userLocalResult as LocalResult.Success<User>).data
        return try {
            saveUserProfileLocal(user)
            LocalResult.Success(user)
        } catch (exception: StorageException) {
            LocalResult.Success(user)
        }
    }

    /**
     * Mutates the passed user: its verification is reset to false with a null second field and the
     * new picture list. An existing value is changed with a positional copy that overwrites those
     * first three fields.
     */
    suspend fun updateUserVerificationPictures(verificationPictures: List<String>, user: User): LocalResult<User> {
        if (user.verification == null) {
            user.verification = User.Verification(
                    false,
                    null,
                    verificationPictures
            )
        } else {
            user.verification = user.verification!!.copy(
                    false,
                    null,
                    verificationPictures
            )
        }

        // The profile is rebuilt from the mutated user and sent with its new verification.
        val name = user.name ?: return LocalResult.Error(IllegalStateException("User Profile not found"))
        // Unlike the single-argument overload, a null role is allowed here; only a missing name
        // stops the update.
        return updateUserProfile(user.uid, name, user.role, user.pictureUrl, user.location?.latitude, user.location?.longitude,
                user.pushToken, user.publicId, user.grade?.value, user.bio, user.verification)
    }

    /**
     * Runs on the io dispatcher, and any exception from the availability check becomes Error.
     */
    suspend fun publicIdAvailable(publicId: String): LocalResult<Boolean> = withContext(dispatchers.io) {
        try {
            userWebService.publicIdAvailable(publicId)
        } catch (e: Exception) {
            LocalResult.Error(e)
        }
    }

    /**
     * There is no dispatcher switch and no catch here, so exceptions thrown by the service reach
     * the caller.
     */
    suspend fun getBankDetails(): LocalResult<BankDetailsResponse> {
        return userWebService.getBankDetails()
    }

    /**
     * The converted result is returned but not saved locally, unlike setUserRole and
     * updateUserProfile, so the stored profile keeps the old grade until another save.
     */
    suspend fun changeUserGrade(newGrade: Grade): LocalResult<User> = withContext(dispatchers.io) {
        try {
            userWebService.changeUserGrade(newGrade).toAppModel()
        } catch (e: Exception) {
            LocalResult.Error(e)
        }
    }
}
