/*
 * Pushes a user's profile to the server as background work. schedule flattens the User into the
 * request's input Data, one key per field: uid, name, role name, picture URL, coordinates, push
 * token, public id, grade value and bio. When WorkManager runs it, Factory builds the worker.
 * doWork requires only uid and name, passes every other field as nullable, and maps the
 * repository's result onto success or retry.
 */
package com.velrilix.android.data.worker

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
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
 * [CoroutineWorker] class that sends the user's profile, as it was when the work was scheduled,
 * to the server
 */
class UpdateUserWorker @AssistedInject constructor(
    @Singleton private val userRepository: UserRepository,
    @Singleton private val dispatchers: LocalDispatchers,
    @Assisted appContext: Context,
    @Assisted parameters: WorkerParameters
) : CoroutineWorker(appContext, parameters) {

    /**
     * A profile without a uid or a name can never be sent, so the work fails instead of retrying.
     */
    override suspend fun doWork(): Result {
        // uid and name are read before the dispatcher switch, so a request missing either ends at
        // once.
        val uid = inputData.getString(KEY_UID) ?: return Result.failure()
        val name = inputData.getString(KEY_NAME) ?: return Result.failure()
        // The repository call runs on the default dispatcher; an Error result retries the whole
        // update after the backoff delay.
        return withContext(dispatchers.default) {
            // Optional fields come back null when schedule stored no value, so a field the User
            // lacks is passed as null. The role is converted with User.Role.from only when a name
            // is present.
            when (userRepository.updateUserProfile(
                uid = uid,
                name = name,
                role = inputData.getString(KEY_ROLE)?.let { User.Role.from(it) },
                photoUri = inputData.getString(KEY_PICTURE_URL),
                latitude = inputData.getString(KEY_LATITUDE),
                longitude = inputData.getString(KEY_LONGITUDE),
                pushToken = inputData.getString(KEY_PUSH_TOKEN),
                publicId = inputData.getString(KEY_PUBLIC_ID),
                grade = inputData.getString(KEY_GRADE),
                bio = inputData.getString(KEY_BIO),
            )) {
                is LocalResult.Success -> Result.success()
                is LocalResult.Error -> Result.retry()
            }
        }
    }

    /**
     * Builds each worker from the shared repository and dispatchers plus the run-time context and
     * parameters.
     */
    class Factory @Inject constructor(
        private val userRepository: UserRepository,
        private val dispatchers: LocalDispatchers
    ) : ChildWorkerFactory {

        override fun create(appContext: Context, params: WorkerParameters): ListenableWorker {
            return UpdateUserWorker(userRepository, dispatchers, appContext, params)
        }
    }

    companion object {
        /**
         * Each field is written under one of these keys by schedule and read under the same key by
         * doWork. For an optional field, a mismatched key reads back null and that field is sent
         * as null without any error.
         */
        private const val KEY_UID = "uid"
        private const val KEY_NAME = "name"
        private const val KEY_ROLE = "role"
        private const val KEY_PICTURE_URL = "picture_url"
        private const val KEY_LATITUDE = "latitude"
        private const val KEY_LONGITUDE = "longitude"
        private const val KEY_PUSH_TOKEN = "push_token"
        private const val KEY_PUBLIC_ID = "public_id"
        private const val KEY_GRADE = "grade"
        private const val KEY_BIO = "bio"

        /**
         * 3 * 60 * 1000 = 180,000 ms, three minutes before the first retry, growing on later
         * retries.
         */
        private const val RETRY_DELAY_IN_MILLISECONDS : Long = 3 * 60 * 1000

        /**
         * Groups the requests for lookup or cancellation; each schedule call enqueues another
         * request.
         */
        private const val WORK_TAG = "com.example.velrilix.workers.UpdateUserWorker"

        /**
         * Enqueue a work request to execute
         */
        @JvmStatic
        fun schedule(user: User, context: Context) {
            // role is stored by its enum name and grade by its value property; either may be null
            // when the user has none.
            val data = workDataOf(
                KEY_UID to user.uid,
                KEY_NAME to user.name,
                KEY_ROLE to user.role?.name,
                KEY_PICTURE_URL to user.pictureUrl,
                KEY_LATITUDE to user.location?.latitude,
                KEY_LONGITUDE to user.location?.longitude,
                KEY_PUSH_TOKEN to user.pushToken,
                KEY_PUBLIC_ID to user.publicId,
                KEY_GRADE to user.grade?.value,
                KEY_BIO to user.bio,
            )
            // The request carries the snapshot in its input Data, waits for a network connection,
            // and retries with exponential backoff.
            OneTimeWorkRequest.Builder(UpdateUserWorker::class.java)
                .addTag(WORK_TAG)
                .setInputData(data)
                .setConstraints(networkConstraint())
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, RETRY_DELAY_IN_MILLISECONDS, TimeUnit.MILLISECONDS)
                .build()
                .also {
                    // Enqueue returns at once; the update runs when the constraint is met.
                    WorkManager.getInstance(context).enqueue(it)
                }
        }
    }
}
