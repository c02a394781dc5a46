/*
 * Refreshes the signed-in user's profile from the server as background work. schedule enqueues a
 * one-time request that waits for a network connection and retries with exponential backoff. When
 * WorkManager runs it, Factory builds the worker: it passes its own repository, settings manager
 * and dispatchers along with the run-time context and parameters. doWork reads the current user id
 * from settings, asks the repository for the profile, and turns the repository's result into
 * WorkManager's success or retry.
 */
package com.velrilix.android.data.worker

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.velrilix.android.data.manager.SettingsManager
import com.velrilix.android.data.repository.UserRepository
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * [CoroutineWorker] class that fetches the signed-in user's profile from the server again and
 * stores it locally
 */
class RefreshUserProfileWorker @AssistedInject constructor(
    @Singleton private val userRepository: UserRepository,
    @Singleton private val settingsManager: SettingsManager,
    @Singleton private val dispatchers: LocalDispatchers,
    @Assisted appContext: Context,
    @Assisted parameters: WorkerParameters
) : CoroutineWorker(appContext, parameters) {

    /**
     * Only the first value of the id flow is read, so a later sign-in or sign-out during the run
     * doesn't change which user is refreshed.
     */
    override suspend fun doWork(): Result {
        // Error maps to retry, not failure, so a failed fetch runs again after the backoff delay
        // instead of being dropped.
        return withContext(dispatchers.default) {
            // With no signed-in user there is no profile to refresh, which counts as done.
            val userId = settingsManager.userAuthIdFlow.firstOrNull() ?: return@withContext Result.success()
            // getUserProfileFromServer also stores the fetched profile locally.
            when (userRepository.getUserProfileFromServer(userId)) {
                is LocalResult.Success -> Result.success()
                is LocalResult.Error -> Result.retry()
            }
        }
    }

    /**
     * Holds the worker's long-lived dependencies so that a fresh worker can be built for each run
     * from the context and parameters WorkManager supplies.
     */
    class Factory @Inject constructor(
        private val userRepository: UserRepository,
        private val settingsManager: SettingsManager,
        private val dispatchers: LocalDispatchers
    ) : ChildWorkerFactory {

        override fun create(appContext: Context, params: WorkerParameters): ListenableWorker {
            return RefreshUserProfileWorker(userRepository, settingsManager, dispatchers, appContext, params)
        }
    }

    companion object {
        /**
         * First backoff delay: 3 * 60 * 1000 = 180,000 ms, three minutes before the first retry,
         * with the delay growing on each later retry.
         */
        private const val RETRY_DELAY_IN_MILLISECONDS : Long = 3 * 60 * 1000

        /**
         * Marks each request so these requests can be queried or cancelled as a group. It doesn't
         * make the work unique, so each schedule call adds another request.
         */
        private const val WORK_TAG = "com.example.velrilix.workers.RefreshUserProfileWorker"

        /**
         * Enqueue a work request to execute
         */
        @JvmStatic
        fun schedule(context: Context) {
            OneTimeWorkRequest.Builder(RefreshUserProfileWorker::class.java)
                .addTag(WORK_TAG)
                .setConstraints(networkConstraint())
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, RETRY_DELAY_IN_MILLISECONDS, TimeUnit.MILLISECONDS)
                .build()
                .also {
                    // Enqueue returns at once; the work runs later, once the network constraint is
                    // met.
                    WorkManager.getInstance(context).enqueue(it)
                }
        }
    }
}
