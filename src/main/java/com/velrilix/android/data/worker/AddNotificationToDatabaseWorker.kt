/*
 * Stores a notification in the local database in the background and, for enrollment notifications,
 * then refreshes the signed-in user's profile and discover data. schedule serializes the
 * notification to JSON with the shared Gson instance and enqueues a one-time request with
 * constraints and exponential backoff. doWork later parses that same JSON back, inserts the
 * notification, and returns success, retry or failure. Factory builds the worker from its injected
 * repositories, settings manager and dispatchers plus the context and parameters WorkManager
 * supplies.
 */
package com.velrilix.android.data.worker

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.gson.GsonBuilder
import com.velrilix.android.data.manager.SettingsManager
import com.velrilix.android.data.model.Notification
import com.velrilix.android.data.model.User
import com.velrilix.android.data.repository.DiscoverRepository
import com.velrilix.android.data.repository.NotificationRepository
import com.velrilix.android.data.repository.UserRepository
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

class AddNotificationToDatabaseWorker @AssistedInject constructor(
    @Singleton private val notificationRepository: NotificationRepository,
    @Singleton private val userRepository: UserRepository,
    @Singleton private val discoverRepository: DiscoverRepository,
    @Singleton private val settingsManager: SettingsManager,
    @Singleton private val dispatchers: LocalDispatchers,
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams) {
    override suspend fun doWork(): Result {
        try {
            // A missing key gives a null string, and Gson's fromJson returns null for null input,
            // which the check below catches.
            val json = inputData.getString(KEY_NOTIFICATION)
            val notification = gson.fromJson(json, Notification::class.java)

            // Failure rather than retry, because the same input data would parse the same way on
            // every run.
            if (notification == null) {
                println("Notification is null in AddNotificationToDatabaseWorker")
                return Result.failure()
            } else {
                return withContext(dispatchers.default) {
                    // An insert error asks WorkManager to run the work again after the backoff set
                    // in schedule; the notification is then parsed and inserted again.
                    when (notificationRepository.insertNotification(notification)) {
                        is LocalResult.Error -> Result.retry()
                        is LocalResult.Success -> {
                            // Only the two enrollment types trigger the profile and discover
                            // refresh; every other type succeeds right after the insert.
                            when (notification.type) {
                                Notification.NotificationDataType.ENROLLMENT_REQUEST, Notification.NotificationDataType.ENROLLMENT_ACCEPTED -> {
                                    // Fetch user profile and refresh discover data
                                    fetchUserAndDiscoverProfiles(this)
                                }

                                else -> {}
                            }
                            // Returned once any refresh has finished, even if that refresh stopped
                            // early on a profile error.
                            Result.success()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception, including a JSON parse error or one thrown while refreshing, ends the
            // work as failed with no retry.
            println("Exception in AddNotificationToDatabaseWorker: ${e.message}")
            return Result.failure()
        }
    }

    /**
     * first() waits for the first non-null auth id, so this suspends until a user is signed in
     * (stateIn(scope) would keep collecting in the worker's scope, and the work would never finish).
     */
    private suspend fun fetchUserAndDiscoverProfiles(scope: CoroutineScope){
        val userProfile =
            settingsManager.userAuthIdFlow.filterNotNull().first().let {
                userRepository.getUserProfileFromServer(it)
            }

        // A profile error skips the discover refresh.
        if (userProfile is LocalResult.Error) {
            return
        } else if (userProfile is LocalResult.Success) {
            when (userProfile.data.role) {
                User.Role.Student -> {
                    discoverRepository.getDiscoverClasses()
                }

                User.Role.Teacher -> {
                    // One getDiscoverStudents call per class, run one after another; a teacher
                    // with three classes makes three calls, and none when the list is empty.
                    userProfile.data.userClasses
                        .map { it.id }
                        .forEach { id ->
                            discoverRepository.getDiscoverStudents(id)
                        }
                }
                // A user with no role gets no discover refresh.
                null -> {}
            }
        }
    }

    companion object {
        private const val WORK_TAG =
            "com.aldavio.velrilix.workers.AddNotificationToDatabaseWorker"
        private const val KEY_NOTIFICATION = "notification"
        /**
         * The same instance writes the JSON in schedule and reads it in doWork, so dates
         * round-trip in this one format.
         */
        private val gson = GsonBuilder()
            .setDateFormat("MMM dd, yyyy HH:mm:ss")
            .create()
        /**
         * 3 × 60 × 1000 = 180,000 ms; with exponential backoff the wait grows after each retry,
         * starting at 3 min, then 6, then 12.
         */
        private const val RETRY_DELAY_IN_MILLISECONDS = 3 * 60 * 1000L // 3 min

        @JvmStatic
        fun schedule(notification: Notification, context: Context) {
            val data = workDataOf(KEY_NOTIFICATION to gson.toJson(notification))

            val worker = OneTimeWorkRequestBuilder<AddNotificationToDatabaseWorker>()
                .addTag(WORK_TAG)
                .setInputData(data)
                .setConstraints(networkConstraint())
                .setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    RETRY_DELAY_IN_MILLISECONDS,
                    TimeUnit.MILLISECONDS,
                )
                .build()

            // Each call enqueues a separate request, so scheduling the same notification twice
            // runs the insert twice.
            WorkManager.getInstance(context).enqueue(worker)
        }
    }

    class Factory @Inject constructor(
        private val notificationRepository: NotificationRepository,
        private val userRepository: UserRepository,
        private val discoverRepository: DiscoverRepository,
        private val settingsManager: SettingsManager,
        private val dispatchers: LocalDispatchers,
    ) : ChildWorkerFactory {

        override fun create(
            appContext: Context,
            params: WorkerParameters,
        ): ListenableWorker {
            return AddNotificationToDatabaseWorker(
                notificationRepository,
                userRepository,
                discoverRepository,
                settingsManager,
                dispatchers,
                appContext,
                params
            )
        }
    }
}
