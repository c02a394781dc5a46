/*
 * Receives Firebase Cloud Messaging traffic and turns it into system notifications, stored
 * notification records and background work. Each incoming intent is routed first by handleIntent
 * on its "type" extra. Call messages go to handleCallNotification, request-style and discussion
 * messages go to handleRequestIntent, and a silent update only schedules a profile refresh.
 * General or untyped messages fall through to the base Firebase handling, which is the route to
 * onMessageReceived. handleRequestIntent may fetch an image through applyImageUrl before posting,
 * and it always queues the message to be stored; new push tokens are handed to a worker.
 */
package com.aldavio.velrilix.pushnotification

import android.app.PendingIntent
import android.app.Person
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.graphics.drawable.IconCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.velrilix.android.data.model.Notification
import com.velrilix.android.data.worker.AddNotificationToDatabaseWorker
import com.velrilix.android.data.worker.RefreshUserProfileWorker
import com.velrilix.android.data.worker.UpdatePushTokenWorker
import com.aldavio.velrilix.MainActivity
import com.aldavio.velrilix.MainApplication
import com.aldavio.velrilix.R
import java.io.IOException
import java.net.URL
import java.util.Date
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class FirebaseMessagingReceiver : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Uploading the token is left to UpdatePushTokenWorker rather than done inside this
        // callback.
        UpdatePushTokenWorker.schedule(pushToken = token, context = applicationContext)
    }

    override fun getStartCommandIntent(originalIntent: Intent): Intent {
        val intent= super.getStartCommandIntent(originalIntent)
        return intent
    }

    /**
     * Overriding this replaces the default dispatch for every recognised type except GENERAL, so
     * onMessageReceived is not reached for those types. The branch taken depends only on the
     * "type" extra.
     */
    override fun handleIntent(intent: Intent?) {
        val gson = Gson()
        val dataTypeRequest = if (intent != null && intent.extras != null)
            intent.extras?.getString("type")
        else
            null
        // Gson parses the raw "type" string into the enum. A missing intent or extra gives a null
        // string, fromJson then returns null, and the else branch hands the intent to the base
        // handling.
        val dataType =
            gson.fromJson(dataTypeRequest, Notification.NotificationDataType::class.java)

        if (intent != null && dataType != null)
            when (dataType) {
                Notification.NotificationDataType.CALL -> {
                    // The extras bundle is wrapped as a RemoteMessage so the call path reads the
                    // same data map it gets when reached from onMessageReceived.
                    handleCallNotification(RemoteMessage(intent.extras))
                }
                Notification.NotificationDataType.ENROLLMENT_REQUEST,
                Notification.NotificationDataType.ENROLLMENT_ACCEPTED,
                Notification.NotificationDataType.VIDEO_SESSION_REQUEST,
                Notification.NotificationDataType.VIDEO_SESSION_REQUEST_APPROVED,
                Notification.NotificationDataType.PAYMENT_SUCCESSFUL,
                Notification.NotificationDataType.VIDEO_SESSION_BOOKED,
                Notification.NotificationDataType.TEACHER_DELETED_PROFILE,
                Notification.NotificationDataType.TEACHER_DELETED_CLASS -> {
                    // Each of these types posts to a channel named after its enum constant; for
                    // example ENROLLMENT_REQUEST posts to channel "ENROLLMENT_REQUEST".
                    val channelId = dataType.name
                    val title = intent.extras?.getString("gcm.notification.title") ?: ""
                    val message = intent.extras?.getString("gcm.notification.body") ?: ""
                    // The notification-payload image key is tried first, then the data key
                    // imageUrl. An empty result means no image is fetched later.
                    val imageUrl =
                        intent.extras?.getString("gcm.notification.image")
                            ?: intent.extras?.getString("imageUrl") ?: ""
                    val classId = intent.extras?.getString("gcm.notification.classId") ?: ""
                    val notificationId = intent.extras?.getString("notificationId") ?: ""
                    handleRequestIntent(
                        channelId,
                        title,
                        message,
                        imageUrl,
                        dataType,
                        classId,
                        notificationId = notificationId
                    )
                }
                Notification.NotificationDataType.DISCUSSION_BOARD_MESSAGE -> {
                    val title = intent.extras?.getString("gcm.notification.title") ?: ""
                    val message = intent.extras?.getString("gcm.notification.body") ?: ""
                    val imageUrl =
                        intent.extras?.getString("gcm.notification.image") ?: intent.extras?.getString("imageUrl") ?: ""
                    val classId = intent.extras?.getString("gcm.notification.classId") ?: ""
                    val notificationId = intent.extras?.getString("notificationId") ?: ""
                    // Only this branch passes a topicId; the other request types leave it null in
                    // the stored record.
                    val topicId = intent.extras?.getString("gcm.notification.topicId") ?: ""
                    handleRequestIntent(
                        "DISCUSSION_BOARD_MESSAGE",
                        title,
                        message,
                        imageUrl,
                        dataType,
                        classId,
                        topicId = topicId,
                        notificationId = notificationId
                    )
                }
                Notification.NotificationDataType.GENERAL -> {
                    // This hands the intent to the base FirebaseMessagingService handling, the
                    // route by which onMessageReceived is called here.
                    super.handleIntent(intent)
                }
                Notification.NotificationDataType.SILENT_USER_UPDATE -> {
                    // Nothing is shown or stored for a silent update; only the profile refresh is
                    // scheduled.
                    RefreshUserProfileWorker.schedule(context = applicationContext)
                }
            }
        else
            super.handleIntent(intent)
    }

    /**
     * Posts a system notification when the app is in the background, or for any payment. It then
     * schedules the message to be saved in every case, so the in-app list also gets messages that
     * were not shown.
     */
    private fun handleRequestIntent(
        channelId: String,
        title: String,
        message: String,
        imageUrl: String,
        dataType: Notification.NotificationDataType,
        classId: String,
        topicId: String? = null,
        notificationId: String
    ) {
        // Only show a system notification while the app is in the background, except for payments
        if (!MainApplication.foregrounded || dataType == Notification.NotificationDataType.PAYMENT_SUCCESSFUL) {
            // Build an Intent to be triggered when the user taps the notification.
            val openNotificationChatRichMessageIntent = Intent(this@FirebaseMessagingReceiver, MainActivity::class.java)

            // Request code 0 with FLAG_UPDATE_CURRENT makes every notification from this path
            // share one PendingIntent. Each tap opens MainActivity with the back stack built from
            // its declared parents.
            val notificationPendingIntent = TaskStackBuilder.create(this).run {
                // Add the intent, which inflates the back stack.
                addNextIntentWithParentStack(openNotificationChatRichMessageIntent)
                // Get the PendingIntent containing the entire back stack.
                getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            }

            val replyIntent = Intent(this@FirebaseMessagingReceiver, MainActivity::class.java)
            PendingIntent.getActivity(this, 0, replyIntent, PendingIntent.FLAG_MUTABLE)
            PendingIntent.getActivity(this, 0, replyIntent, PendingIntent.FLAG_IMMUTABLE)


            // Tapping opens the app, and auto-cancel removes the notification once it is tapped.
            val builder = NotificationCompat.Builder(this@FirebaseMessagingReceiver, channelId)
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(R.drawable.ic_logo_p)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(notificationPendingIntent)
                .setAutoCancel(true)
            // Only incoming requests get Ignore and Accept buttons. Both buttons fire the same
            // PendingIntent as tapping the notification body, so the choice itself is made inside
            // the app.
            if (dataType == Notification.NotificationDataType.ENROLLMENT_REQUEST ||
                dataType == Notification.NotificationDataType.VIDEO_SESSION_REQUEST
            ) {
                builder
                    .addAction(
                        NotificationCompat.Action(
                            R.drawable.ic_message,
                            getString(R.string.notificationRequestIgnore),
                            notificationPendingIntent
                        )
                    )
                    .addAction(
                        NotificationCompat.Action(
                            R.drawable.ic_message_delivered,
                            getString(R.string.notificationRequestAccept),
                            notificationPendingIntent
                        )
                    )
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            }

            // applyImageUrl changes the builder in place, so its return value is not needed here.
            // It blocks this thread until the download finishes or fails.
            if (imageUrl.isNotEmpty())
                applyImageUrl(builder, imageUrl)

            // A random id keeps each request notification separate instead of replacing the
            // previous one, unlike the fixed callId used by the call and GENERAL paths.
            with(NotificationManagerCompat.from(this@FirebaseMessagingReceiver)) {
                // notificationId is a unique int for each notification that you must define
                notify(Random.nextInt(), builder.build())
            }
        }

        // The record is timestamped on receipt and marked unseen, whether or not a system
        // notification was posted above.
        val date = Date()
        val notificationEntity =
            Notification(
                notificationId = notificationId,
                title = title,
                body = message,
                pictureUrl = imageUrl,
                seen = false,
                date = date,
                type = dataType
            )
        // classId and topicId are set after construction, while discussionBoardId is always
        // cleared for records created here.
        notificationEntity.discussionBoardId = null
        notificationEntity.classId = classId
        notificationEntity.topicId = topicId
        AddNotificationToDatabaseWorker.schedule(notificationEntity, applicationContext)
    }

    override fun onDeletedMessages() {
        super.onDeletedMessages()
    }

    override fun onMessageSent(msgId: String) {
        super.onMessageSent(msgId)
    }

    override fun onSendError(msgId: String, exception: Exception) {
        super.onSendError(msgId, exception)
    }

    /**
     * This is reached only through the base handleIntent, so only for GENERAL or untyped messages.
     * Both non-call branches post to the GENERAL channel with the notification payload's title and
     * body. They use the fixed callId of 100, so each one replaces the last notification with that
     * id, including a call.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        println("DEBUG:: From: ${remoteMessage.from}")
        super.onMessageReceived(remoteMessage)

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            println("DEBUG:: Message data payload: ${remoteMessage.data}")

            // Handle call notification
            if (remoteMessage.data["type"].equals("CALL", ignoreCase = true)) {
                handleCallNotification(remoteMessage)
            } else {
                // Handle other notifications
                val builder = NotificationCompat.Builder(this@FirebaseMessagingReceiver, "GENERAL")
                builder
                    .setContentTitle(remoteMessage.notification?.title)
                    .setContentText(remoteMessage.notification?.body)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setSmallIcon(R.drawable.ic_send)
                with(NotificationManagerCompat.from(this@FirebaseMessagingReceiver)) {
                    // notificationId is a unique int for each notification that you must define
                    notify(callId, builder.build())
                }
            }
        } else {
            // A message with only a notification payload gets the same GENERAL notification as a
            // data message whose type is not CALL.
            val builder = NotificationCompat.Builder(this@FirebaseMessagingReceiver, "GENERAL")
            builder
                .setContentTitle(remoteMessage.notification?.title)
                .setContentText(remoteMessage.notification?.body)
                .setSmallIcon(R.drawable.ic_send)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            with(NotificationManagerCompat.from(this@FirebaseMessagingReceiver)) {
                // notificationId is a unique int for each notification that you must define
                notify(callId, builder.build())
            }
        }
    }

    // a unique id
    private val callId = 100

    /**
     * Shows an incoming-call notification in channel CALL_CHANNEL_ID under the fixed callId, so a
     * newer call replaces an older one. API 31 (S) and later use the platform CallStyle, while
     * earlier versions build a NotificationCompat with an explicit Accept action.
     */
    private fun handleCallNotification(remoteMessage: RemoteMessage) {
        // Create a Person object representing the caller
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.S) {
            // senderName may be absent from the data map, and then the caller has no name. The
            // same openAppIntent is used as both the decline and the answer intent, so either one
            // opens IncomingCallActivity.
            val caller = Person.Builder()
                .setName(remoteMessage.data["senderName"])
                .setImportant(true)
                .build()

            // Create PendingIntent to open the call screen or app
            val openAppIntent = PendingIntent.getActivity(
                this,
                0,
                Intent(this, IncomingCallActivity::class.java),
                PendingIntent.FLAG_IMMUTABLE
            )

            // Build the call notification using CallStyle
            val notification = android.app.Notification.Builder(this, "CALL_CHANNEL_ID")
                .setStyle(
                    android.app.Notification.CallStyle.forIncomingCall(
                        caller,
                        openAppIntent,
                        openAppIntent
                    )
                )
                .addPerson(caller) // Optional: Add caller details
                .setSmallIcon(R.drawable.ic_logo_p)
                .setFullScreenIntent(openAppIntent, true)
                .build()
            // Posting under callId also replaces any GENERAL notification from onMessageReceived,
            // which uses the same id.
            with(NotificationManagerCompat.from(this)) {
                notify(callId, notification)
            }
        }else{
            // Below API 31, the full-screen target is IncomingCallActivity, while the Accept
            // action opens MainActivity instead.
            val fullscreenIntent = PendingIntent.getActivity(
                this,
                0,
                Intent(this, IncomingCallActivity::class.java),
                PendingIntent.FLAG_IMMUTABLE
            )
            // Add an action for accepting the call
            val acceptIntent = PendingIntent.getActivity(
                applicationContext, 1,
                Intent(applicationContext, MainActivity::class.java).apply {
                    // The custom action and request code 1 set this intent apart from a plain
                    // MainActivity launch.
                    action = "ACTION_ACCEPT_CALL" // Custom action
                },
                PendingIntent.FLAG_IMMUTABLE
            )

            val actionIcon = IconCompat.createWithResource(applicationContext,
                android.R.drawable.sym_action_call
            )
            val acceptCall = NotificationCompat.Action.Builder(actionIcon, getString(R.string.acceptCall), acceptIntent).build()

            val builder = NotificationCompat.Builder(this, "CALL_CHANNEL_ID")
                .setContentTitle("Incoming Call")
                .setContentText("You have a new call")
                .setSmallIcon(R.drawable.ic_logo_p)
                .addAction(acceptCall) // Add the action
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setFullScreenIntent(fullscreenIntent, true)
            with(NotificationManagerCompat.from(this)) {
                // notificationId is a unique int for each notification that you must define
                notify(callId, builder.build())
            }
        }
    }

    /**
     * Downloads the image inside runBlocking, so the caller waits while the fetch runs on
     * Dispatchers.IO. If an IOException occurs or the data cannot be decoded, the builder is left
     * unchanged and null is returned. Otherwise the same builder is returned with its large icon
     * set.
     */
    fun applyImageUrl(
        builder: NotificationCompat.Builder,
        imageUrl: String
    ): NotificationCompat.Builder? {
        val builderStyle = runBlocking {
            val image = withContext(Dispatchers.IO) {
                try {
                    BitmapFactory.decodeStream(URL(imageUrl).openStream())
                } catch (e: IOException) {
                    null
                }
            }
            image?.let { builder.setLargeIcon(it) }
        }
        return builderStyle
    }
}
