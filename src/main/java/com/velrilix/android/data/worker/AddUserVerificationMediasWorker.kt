package com.velrilix.android.data.worker

import android.content.Context
import android.net.Uri
import androidx.work.BackoffPolicy
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.velrilix.android.data.manager.SettingsManager
import com.velrilix.android.data.model.UserVerification
import com.velrilix.android.data.repository.UserRepository
import com.velrilix.android.data.repository.VerificationRepository
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * [CoroutineWorker] class that uploads the identity pictures the user picked and then sends the
 * user's verification profile for review
 */
class AddUserVerificationMediasWorker @AssistedInject constructor(
    @Singleton private val userRepository: UserRepository,
    @Singleton private val verificationRepository: VerificationRepository,
    @Singleton private val dispatchers: LocalDispatchers,
    @Assisted appContext: Context,
    @Assisted parameters: WorkerParameters
) : CoroutineWorker(appContext, parameters) {

    /**
     * Every picture is uploaded again on a retry, so a run never sends a profile with only some of
     * the pictures.
     */
    override suspend fun doWork(): Result {
        // Without the picture list or the user id a rerun can't succeed, so the work fails instead
        // of retrying.
        val uris = inputData.getStringArray(KEY_VERIFICATION_URIS) ?: return Result.failure()
        val userId = inputData.getString(KEY_USER_ID) ?: return Result.failure()
        // Uploads run one after another, and the first failure stops the run before any profile is
        // sent.
        return withContext(dispatchers.default) {
            // map keeps input order, so the media list follows the order of the URIs. An empty URI
            // list uploads nothing and sends a profile with no pictures.
            val pictureUrls = uris.map { uri ->
                when (val uploadResult = userRepository.uploadVerificationPicture(userId, Uri.parse(uri))) {
                    is LocalResult.Error -> return@withContext Result.retry()
                    is LocalResult.Success -> uploadResult.data
                }
            }
            // Bio and picture URL are optional and may be null.
            val userVerification = UserVerification(
                uid = userId,
                userBio = inputData.getString(KEY_BIO),
                userPictureUrl = inputData.getString(KEY_PICTURE_URL),
                verificationMedias = pictureUrls.map { UserVerification.UserVerificationMedia(it) }
            )
            // The server answers with the updated profile, which is stored locally.
            when (userRepository.toLocalUser(verificationRepository.addUserVerification(userVerification))) {
                is LocalResult.Success -> Result.success()
                is LocalResult.Error -> Result.retry()
            }
        }
    }

    /**
     * Holds the dependencies the generated AddUserVerificationMediasWorker_Factory_Factory passes.
     * They don't include the verification repository the worker needs, so this factory builds no
     * worker; WorkManager gets the worker through its Hilt assisted factory.
     */
    class Factory @Inject constructor(
        userRepository: UserRepository,
        settingsManager: SettingsManager,
        dispatchers: LocalDispatchers
    )

    companion object {
        /**
         * Keys shared by schedule and doWork. Renaming one means work already enqueued under the
         * old key no longer finds its input.
         */
        private const val KEY_VERIFICATION_URIS = "verification_uris"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_BIO = "bio"
        private const val KEY_PICTURE_URL = "picture_url"

        /**
         * Base backoff is 180000 ms (three minutes), doubling on each retry.
         */
        private const val RETRY_DELAY_IN_MILLISECONDS : Long = 3 * 60 * 1000

        private const val WORK_TAG = "com.example.velrilix.workers.AddUserVerificationMediasWorker"

        /**
         * Enqueue a work request to execute
         */
        @JvmStatic
        fun schedule(
            verificationUris: Array<String>,
            userId: String,
            bio: String?,
            pictureUrl: String?,
            context: Context
        ) {
            // A null bio or picture URL is stored as null and read back as null by getString.
            val data = workDataOf(
                KEY_VERIFICATION_URIS to verificationUris,
                KEY_USER_ID to userId,
                KEY_BIO to bio,
                KEY_PICTURE_URL to pictureUrl,
            )
            // Each call enqueues separate work; a pending request with the same tag is not
            // replaced.
            OneTimeWorkRequest.Builder(AddUserVerificationMediasWorker::class.java)
                .addTag(WORK_TAG)
                .setInputData(data)
                .setConstraints(networkConstraint())
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, RETRY_DELAY_IN_MILLISECONDS, TimeUnit.MILLISECONDS)
                .build()
                .also {
                    WorkManager.getInstance(context).enqueue(it)
                }
        }
    }
}
