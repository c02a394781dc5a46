/*
 * Hilt injects the application, and WorkManager gets a configuration built on the injected
 * HiltWorkerFactory. The notification channels are registered in onCreate each time the process
 * starts. The foreground flag is held in the companion object as one value for the whole process.
 * It is read through foregrounded and written through setForegrounded.
 */
package com.aldavio.velrilix

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import androidx.core.app.NotificationManagerCompat
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import com.velrilix.android.data.model.Notification.NotificationDataType
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

/**
 * The application: Hilt's root, WorkManager's configuration (the workers are Hilt workers), the
 * notification channels that FirebaseMessagingReceiver posts to, and whether MainActivity is in
 * the foreground.
 */
@HiltAndroidApp(Application::class)
class MainApplication : Hilt_MainApplication(), Configuration.Provider {

    /**
     * Hilt fills this during super.onCreate. Reading workManagerConfiguration before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    /**
     * A new Configuration is built on every read, each time with the same factory.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun onCreate() {
        super.onCreate()
        // Runs after super.onCreate, so the channels exist before this process posts any
        // notification.
        createNotificationChannels()
    }

    /**
     * One channel per notification type, named by the type (the receiver posts with the type's
     * name as channel id), plus the incoming call channel. A silent update shows nothing.
     */
    private fun createNotificationChannels() {
        // Maps each channel id to a pair of title and description resource ids. A null description
        // leaves that channel without one. CALL_CHANNEL_ID and CALL use the same texts but remain
        // two separate channels.
        val channels = mapOf(
            "CALL_CHANNEL_ID" to (R.string.push_channel_call_title to R.string.push_channel_call_description),
            NotificationDataType.CALL.name to (R.string.push_channel_call_title to R.string.push_channel_call_description),
            NotificationDataType.ENROLLMENT_REQUEST.name to (R.string.push_channel_class_request_title to R.string.push_channel_class_request_description),
            NotificationDataType.ENROLLMENT_ACCEPTED.name to (R.string.push_channel_class_enrollment_title to null),
            NotificationDataType.DISCUSSION_BOARD_MESSAGE.name to (R.string.push_channel_discussion_board_message_title to R.string.push_channel_discussion_board_message_description),
            NotificationDataType.PAYMENT_SUCCESSFUL.name to (R.string.push_channel_payment_successful to R.string.push_channel_payment_successful_description),
            NotificationDataType.VIDEO_SESSION_REQUEST.name to (R.string.push_channel_video_session_request_title to R.string.push_channel_video_session_request_description),
            NotificationDataType.VIDEO_SESSION_REQUEST_APPROVED.name to (R.string.push_channel_video_session_request_approved_title to R.string.push_channel_video_session_request_approved_description),
            NotificationDataType.VIDEO_SESSION_BOOKED.name to (R.string.push_channel_video_session_booked_title to R.string.push_channel_video_session_booked_description),
            NotificationDataType.TEACHER_DELETED_PROFILE.name to (R.string.push_channel_teacher_deleted_profile_title to R.string.push_channel_teacher_deleted_profile_description),
            NotificationDataType.TEACHER_DELETED_CLASS.name to (R.string.push_channel_teacher_deleted_class_title to R.string.push_channel_teacher_deleted_class_description),
            NotificationDataType.GENERAL.name to (R.string.push_channel_general_title to null),
        )
        val manager = NotificationManagerCompat.from(this)
        // Every channel gets high importance. Creating a channel whose id already exists does not
        // add a duplicate, so running this on every start is harmless.
        channels.forEach { (id, texts) ->
            val channel = NotificationChannel(id, getString(texts.first), NotificationManager.IMPORTANCE_HIGH)
            texts.second?.let { channel.description = getString(it) }
            manager.createNotificationChannel(channel)
        }
    }

    companion object {
        /**
         * This is a plain static and starts as false in each new process until setForegrounded is
         * called.
         */
        private var isForegrounded = false

        val foregrounded: Boolean
            get() = isForegrounded

        fun setForegrounded(foregrounded: Boolean) {
            isForegrounded = foregrounded
        }
    }
}
