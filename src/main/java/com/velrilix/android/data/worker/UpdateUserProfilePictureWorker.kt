/*
 * Uploads a chosen picture and records its download URL on the signed-in user's profile as
 * retryable background work. schedule() stores the picture location as a string in the request's
 * input data and enqueues it with the constraints from networkConstraint(). doWork() parses the
 * string back into a Uri and uploads it under the user's uid. It then writes the returned URL into
 * the user object and saves that profile.
 */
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
import com.velrilix.android.data.repository.UserRepository
import com.velrilix.android.data.usecase.AuthUseCase
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * [CoroutineWorker] class that handles uploading and updating the user's current profile picture
 */
class UpdateUserProfilePictureWorker @AssistedInject constructor(
    @Singleton private val userRepository: UserRepository,
    @Singleton private val authUseCase: AuthUseCase,
    @Singleton private val dispatchers: LocalDispatchers,
    @Assisted appContext: Context,
    @Assisted parameters: WorkerParameters
) : CoroutineWorker(appContext, parameters) {

    override suspend fun doWork(): Result {
        // Missing input cannot be repaired by retrying, so the work fails outright.
        val newPictureUrl = inputData.getString(KEY_NEW_PICTURE_URL) ?: return Result.failure()
        return withContext(dispatchers.default) {
            // Without an authenticated user there is no uid to upload under. This is also treated
            // as a permanent failure, not a retry.
            val currentUser = authUseCase.getAuthenticatedUser() ?: return@withContext Result.failure()
            val uri = Uri.parse(newPictureUrl)
            val profileDownloadUrlResult = userRepository.uploadProfilePicture(currentUser.uid, uri)
            // A failed upload reruns the whole job after backoff, starting again from reading the
            // authenticated user.
            if (profileDownloadUrlResult is LocalResult.Error) return@withContext Result.retry()

            // The Success payload is taken as the uploaded file's download URL. It is written onto
            // the user object before that object is saved.
            currentUser.pictureUrl = (profileDownloadUrlResult as LocalResult.Success).data as String
            // If only this profile save fails, the retry uploads the picture again before saving,
            // because doWork keeps no state between runs.
            when (userRepository.updateUserProfile(currentUser)) {
                is LocalResult.Success -> Result.success()
                is LocalResult.Error -> Result.retry()
            }
        }
    }

    class Factory @Inject constructor(
        private val userRepository: UserRepository,
        private val authUseCase: AuthUseCase,
        private val dispatchers: LocalDispatchers
    ) : ChildWorkerFactory {

        override fun create(appContext: Context, params: WorkerParameters): ListenableWorker {
            return UpdateUserProfilePictureWorker(userRepository, authUseCase, dispatchers, appContext, params)
        }
    }

    companion object {
        private const val KEY_NEW_PICTURE_URL = "new_picture_url"

        /**
         * This is three minutes, or 180000 ms, used as the first exponential backoff delay. Each
         * later retry doubles it.
         */
        private const val RETRY_DELAY_IN_MILLISECONDS : Long = 3 * 60 * 1000

        private const val WORK_TAG = "com.example.velrilix.workers.UpdateUserWorker"

        /**
         * Enqueue a work request to execute
         */
        @JvmStatic
        fun schedule(newPictureUrl: String, context: Context) {
            val data = workDataOf(KEY_NEW_PICTURE_URL to newPictureUrl)
            OneTimeWorkRequest.Builder(UpdateUserProfilePictureWorker::class.java)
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
