/*
 * Sends a new push token to the backend for the signed-in user as background work that WorkManager
 * can retry. schedule() puts the token in the request's input data and enqueues it, and the
 * Factory builds the worker with its injected dependencies. doWork() saves the token locally
 * before trying the remote update, so the token is kept even when no user is signed in or the
 * upload fails.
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
 * [CoroutineWorker] class that handles one time push-token update for the connected Velrilix user
 */
class UpdatePushTokenWorker @AssistedInject constructor(
    @Singleton private val userRepository: UserRepository,
    @Singleton private val settingsManager: SettingsManager,
    @Singleton private val dispatchers: LocalDispatchers,
    @Assisted appContext: Context,
    @Assisted parameters: WorkerParameters
) : CoroutineWorker(appContext, parameters) {

    override suspend fun doWork(): Result {
        // A request without the token can never succeed, so it fails at once instead of retrying.
        val pushToken = inputData.getString(KEY_PUSH_TOKEN) ?: return Result.failure()
        return withContext(dispatchers.default) {
            settingsManager.updatePushToken(pushToken)
            // With no signed-in user, the local save above is the whole job, so the work ends as
            // success. Only the first flow value is read, so the work does not wait for a later
            // sign-in.
            val userId = settingsManager.userAuthIdFlow.firstOrNull() ?: return@withContext Result.success()
            // An Error result asks WorkManager to rerun doWork after the backoff delay, which
            // saves the token again and re-reads the user id.
            when (userRepository.updateUserPushToken(userId, pushToken)) {
                is LocalResult.Success -> Result.success()
                is LocalResult.Error -> Result.retry()
            }
        }
    }

    class Factory @Inject constructor(
        private val userRepository: UserRepository,
        private val settingsManager: SettingsManager,
        private val dispatchers: LocalDispatchers
    ) : ChildWorkerFactory {

        override fun create(appContext: Context, params: WorkerParameters): ListenableWorker {
            return UpdatePushTokenWorker(userRepository, settingsManager, dispatchers, appContext, params)
        }
    }

    companion object {
        private const val KEY_PUSH_TOKEN = "push_token"

        /**
         * This is 180000 ms. With exponential backoff, retries wait about 3, then 6, then 12
         * minutes.
         */
        private const val RETRY_DELAY_IN_MILLISECONDS : Long = 3 * 60 * 1000

        private const val WORK_TAG = "com.example.velrilix.workers.UpdatePushTokenWorker"

        /**
         * Enqueue a work request to execute
         */
        @JvmStatic
        fun schedule(pushToken: String, context: Context) {
            val data = workDataOf(KEY_PUSH_TOKEN to pushToken)
            OneTimeWorkRequest.Builder(UpdatePushTokenWorker::class.java)
                .addTag(WORK_TAG)
                .setInputData(data)
                .setConstraints(networkConstraint())
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, RETRY_DELAY_IN_MILLISECONDS, TimeUnit.MILLISECONDS)
                .build()
                .also {
                    // This is a plain enqueue, so each call adds its own request next to any
                    // earlier ones with the same tag.
                    WorkManager.getInstance(context).enqueue(it)
                }
        }
    }
}
