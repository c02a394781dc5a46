/*
 * Sends a user's role, name and grade to the server as background work. schedule packs the four
 * values into the request's input Data as strings, storing the role as its enum name, and enqueues
 * a network-bound request with exponential backoff. When WorkManager runs it, Factory builds the
 * worker. doWork reads the four keys back, converts the role name with User.Role.from and calls
 * the repository, retrying when the repository returns an Error.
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
import com.velrilix.android.data.manager.SettingsManager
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
 * [CoroutineWorker] class that sets the user's role, name and grade on the server
 */
class SetUserRoleWorker @AssistedInject constructor(
    @Singleton private val userRepository: UserRepository,
    @Singleton private val dispatchers: LocalDispatchers,
    @Assisted appContext: Context,
    @Assisted parameters: WorkerParameters
) : CoroutineWorker(appContext, parameters) {

    /**
     * Missing input can never succeed on a rerun, so the work fails instead of retrying.
     */
    override suspend fun doWork(): Result {
        // These are the same four keys that schedule writes. Empty strings pass these checks; only
        // absent values stop the work.
        val userId = inputData.getString(KEY_USER_ID) ?: return Result.failure()
        val role = inputData.getString(KEY_ROLE) ?: return Result.failure()
        val name = inputData.getString(KEY_NAME) ?: return Result.failure()
        val grade = inputData.getString(KEY_GRADE) ?: return Result.failure()
        // The input checks run before the dispatcher switch, so a request with missing input ends
        // without changing threads.
        return withContext(dispatchers.default) {
            // setUserRole also stores the updated profile locally.
            when (userRepository.setUserRole(userId, User.Role.from(role), name, grade)) {
                is LocalResult.Success -> Result.success()
                is LocalResult.Error -> Result.retry()
            }
        }
    }

    /**
     * The settings manager is among this factory's dependencies but the worker doesn't use it.
     */
    class Factory @Inject constructor(
        private val userRepository: UserRepository,
        settingsManager: SettingsManager,
        private val dispatchers: LocalDispatchers
    ) : ChildWorkerFactory {

        /**
         * The worker is built from the repository and dispatchers plus the run-time context and
         * parameters, in the order its constructor takes them.
         */
        override fun create(appContext: Context, params: WorkerParameters): ListenableWorker {
            return SetUserRoleWorker(userRepository, dispatchers, appContext, params)
        }
    }

    companion object {
        /**
         * schedule writes these keys and doWork reads them. If one string changes without the
         * other, requests already enqueued fail on their next run.
         */
        private const val KEY_USER_ID = "user_id"
        private const val KEY_ROLE = "role"
        private const val KEY_NAME = "name"
        private const val KEY_GRADE = "grade"

        /**
         * 3 * 60 * 1000 = 180,000 ms, three minutes before the first retry; later retries wait
         * longer under the exponential policy.
         */
        private const val RETRY_DELAY_IN_MILLISECONDS : Long = 3 * 60 * 1000

        /**
         * Groups these requests for lookup or cancellation; each schedule call still enqueues a
         * separate request.
         */
        private const val WORK_TAG = "com.example.velrilix.workers.SetUserRoleWorker"

        /**
         * Enqueue a work request to execute
         */
        @JvmStatic
        fun schedule(userId: String, role: User.Role, name: String, grade: String, context: Context) {
            // role.name stores the enum constant's name, which doWork turns back into a User.Role.
            // name and grade are stored exactly as given.
            val data = workDataOf(
                KEY_USER_ID to userId,
                KEY_ROLE to role.name,
                KEY_NAME to name,
                KEY_GRADE to grade,
            )
            OneTimeWorkRequest.Builder(SetUserRoleWorker::class.java)
                .addTag(WORK_TAG)
                .setInputData(data)
                .setConstraints(networkConstraint())
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, RETRY_DELAY_IN_MILLISECONDS, TimeUnit.MILLISECONDS)
                .build()
                .also {
                    // Returns without waiting; the work runs once a network connection is
                    // available.
                    WorkManager.getInstance(context).enqueue(it)
                }
        }
    }
}
