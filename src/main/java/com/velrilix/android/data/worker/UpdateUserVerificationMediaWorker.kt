package com.velrilix.android.data.worker

import android.content.Context
import android.net.Uri
import androidx.work.BackoffPolicy
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.gson.Gson
import com.velrilix.android.data.model.User
import com.velrilix.android.data.repository.UserRepository
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * [CoroutineWorker] class that uploads one changed verification picture and sends the user's
 * verification pictures, with that one replaced, to the server
 */
class UpdateUserVerificationMediaWorker @AssistedInject constructor(
    @Singleton private val gson: Gson,
    @Singleton private val userRepository: UserRepository,
    @Singleton private val dispatchers: LocalDispatchers,
    @Assisted appContext: Context,
    @Assisted parameters: WorkerParameters
) : CoroutineWorker(appContext, parameters) {

    /**
     * Missing input can never succeed on a rerun, so the work fails instead of retrying.
     */
    override suspend fun doWork(): Result {
        val newPictureUri = inputData.getString(KEY_NEW_PICTURE_URI) ?: return Result.failure()
        // -1 marks an absent index. Any negative index is treated the same way and fails.
        val pictureIndex = inputData.getInt(KEY_PICTURE_INDEX, -1).takeIf { it >= 0 } ?: return Result.failure()
        val user = inputData.getString(KEY_USER)?.let { gson.fromJson(it, User::class.java) } ?: return Result.failure()
        return withContext(dispatchers.default) {
            // The picture is uploaded under the user's uid. A failed upload retries before any
            // list is changed.
            val pictureUrl = when (val uploadResult = userRepository.uploadVerificationPicture(user.uid, Uri.parse(newPictureUri))) {
                is LocalResult.Error -> return@withContext Result.retry()
                is LocalResult.Success -> uploadResult.data
            }
            // The picture takes the place of the one at its index; an index past the end adds it.
            val pictures = user.verification?.verificationPictures.orEmpty().toMutableList().apply {
                // Example: with 2 pictures, index 1 replaces the second one and index 5 appends a
                // third.
                if (pictureIndex < size) set(pictureIndex, pictureUrl) else add(pictureUrl)
            }
            // The list is sent with the user as it was when the work was scheduled, not as it is
            // stored now.
            when (userRepository.updateUserVerificationPictures(pictures, user)) {
                is LocalResult.Success -> Result.success()
                is LocalResult.Error -> Result.retry()
            }
        }
    }

    class Factory @Inject constructor(
        private val gson: Gson,
        private val userRepository: UserRepository,
        private val dispatchers: LocalDispatchers
    ) : ChildWorkerFactory {

        override fun create(appContext: Context, params: WorkerParameters): ListenableWorker {
            return UpdateUserVerificationMediaWorker(gson, userRepository, dispatchers, appContext, params)
        }
    }

    companion object {
        private const val KEY_NEW_PICTURE_URI = "new_picture_uri"
        /**
         * The index is stored as an Int, and doWork reads it with getInt, so it must stay an Int.
         */
        private const val KEY_PICTURE_INDEX = "picture_index"
        private const val KEY_USER = "user"

        /**
         * Base backoff is 180000 ms (three minutes), doubling on each retry.
         */
        private const val RETRY_DELAY_IN_MILLISECONDS : Long = 3 * 60 * 1000

        private const val WORK_TAG = "com.example.velrilix.workers.UpdateUserVerificationMediaWorker"

        /**
         * Enqueue a work request to execute. The user goes in as JSON written with [gson], which
         * must be the app's Gson so the worker can read it back.
         */
        @JvmStatic
        fun schedule(gson: Gson, newPictureUri: String, pictureIndex: Int, user: User, context: Context) {
            // The user is captured at this point, so later local changes are not seen by this run.
            val data = workDataOf(
                KEY_NEW_PICTURE_URI to newPictureUri,
                KEY_PICTURE_INDEX to pictureIndex,
                KEY_USER to gson.toJson(user, User::class.java),
            )
            // Each call enqueues separate work; a pending change for another picture is not
            // replaced.
            OneTimeWorkRequest.Builder(UpdateUserVerificationMediaWorker::class.java)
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
