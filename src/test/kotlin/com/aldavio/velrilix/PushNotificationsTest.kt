package com.aldavio.velrilix

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.aldavio.velrilix.pushnotification.FirebaseMessagingReceiver
import com.aldavio.velrilix.pushnotification.IncomingCallActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class PushNotificationsTest : AppTestBase() {

    // J08: typed messages arriving while the app is in the background are posted on their own
    // channel (one with a picture that can't be fetched is posted without it) and land in Home's
    // inbox through AddNotificationToDatabaseWorker
    @Test
    fun backgroundMessagesArePostedOnTheirChannelAndStored() {
        // Scheduled work has to run, or AddNotificationToDatabaseWorker never writes the inbox
        // rows.
        runScheduledWorkAsOnDevice()
        seedUser("9876522201", "Ravi Kumar", "student")
        signIn("9876522201")
        waitFor("Ravi Kumar")
        // Moving to CREATED puts the app in the background, so both messages take the background
        // path.
        scenario().moveToState(Lifecycle.State.CREATED)

        deliver("type" to "enrollmentRequest", "notificationId" to "n1",
            "gcm.notification.title" to "Class invitation", "gcm.notification.body" to "Asha invited you to Algebra",
            "gcm.notification.image" to server.baseUrl + "no-such-picture.png")
        deliver("type" to "videoSessionRequestApproved", "notificationId" to "n2",
            "gcm.notification.title" to "Session approved", "gcm.notification.body" to "Asha approved your session")

        // Sorted because the order of posting is not part of the rule.
        assertEquals(listOf("ENROLLMENT_REQUEST", "VIDEO_SESSION_REQUEST_APPROVED"), postedChannels().sorted())
        // Both rows must be stored unseen (false).
        waitForRows { it == mapOf("Class invitation" to false, "Session approved" to false) }
        // the work ends (an enrolment request also refreshes the profile and the discover lists first)
        val work = androidx.work.WorkManager.getInstance(ApplicationProvider.getApplicationContext())
        // List equality means exactly two worker runs, both SUCCEEDED. A third run or an
        // unfinished one keeps the wait going.
        rule.waitUntil(20_000) {
            runMainTasks()
            work.getWorkInfosByTag("com.aldavio.velrilix.workers.AddNotificationToDatabaseWorker").get()
                .map { it.state } == listOf(androidx.work.WorkInfo.State.SUCCEEDED, androidx.work.WorkInfo.State.SUCCEEDED)
        }
        // Back to the foreground before the inbox is opened.
        scenario().moveToState(Lifecycle.State.RESUMED)
        openInbox()
        waitFor("Asha invited you to Algebra")
        waitFor("Asha approved your session")
    }

    // J08 rules: in the foreground only payments (and general messages) raise a system notification
    // while typed ones are all stored; a new token reaches the server; a silent update refreshes the
    // profile; a call posts a full-screen notification that opens the incoming call screen
    @Test
    fun foregroundTokenSilentAndCallMessagesTakeTheirOwnPaths() {
        runScheduledWorkAsOnDevice()
        val uid = seedUser("9876522211", "Asha Rao", "teacher")
        signIn("9876522211")
        waitFor("Asha Rao")

        deliver("type" to "videoSessionRequest", "notificationId" to "f1",
            "gcm.notification.title" to "Session request", "gcm.notification.body" to "Ravi asked for a session")
        deliver("type" to "paymentSuccessful", "notificationId" to "f2",
            "gcm.notification.title" to "Payment received", "gcm.notification.body" to "Ravi paid for Algebra")
        // In the foreground the session request is only stored, and only the payment posts a
        // notification.
        assertEquals(listOf("PAYMENT_SUCCESSFUL"), postedChannels())
        waitForRows { it.keys == setOf("Session request", "Payment received") }
        deliver("type" to "general", "message" to "Welcome week")
        assertEquals(listOf("GENERAL", "PAYMENT_SUCCESSFUL"), postedChannels().sorted())

        service().onNewToken("token-42")
        // Polls the server's user record until the new token shows up in it.
        rule.waitUntil(20_000) { runMainTasks(); callBackend("GET", "api/v1/user?id=$uid", uid).contains("token-42") }

        // The server changes the profile (as a reviewer's decision does) and tells the device silently.
        callBackend("POST", "api/v1/user", uid, """{"name":"Asha Menon"}""")
        deliver("type" to "silentUserUpdate")
        rule.waitUntil(20_000) { runMainTasks(); rule.onAllNodesWithText("Asha Menon", substring = true).fetchSemanticsNodes().isNotEmpty() }
        // A silent update refreshes the profile but adds no notification.
        assertEquals(listOf("GENERAL", "PAYMENT_SUCCESSFUL"), postedChannels().sorted())

        deliver("type" to "call", "senderName" to "Ravi")
        val call = notifications().single { it.channelId == "CALL_CHANNEL_ID" }
        // savedIntent is the intent wrapped in the full-screen PendingIntent, which is what the
        // system would launch.
        val callScreen = shadowOf(call.fullScreenIntent).savedIntent
        assertEquals(IncomingCallActivity::class.java.name, callScreen.component!!.className)
        ActivityScenario.launch<IncomingCallActivity>(callScreen).use {
            waitFor(text(R.string.acceptCall))
        }
    }
}

/** Waits, running the main thread's queue as Android would, until the stored inbox rows match. */
fun AppTestBase.waitForRows(condition: (Map<String, Boolean>) -> Boolean) =
    rule.waitUntil(20_000) { runMainTasks(); condition(storedRows()) }

/** Runs a bounded number of the main thread's due tasks (WorkManager starts workers there). */
fun runMainTasks() {
    // Runs at most 200 tasks and skips them when the queue is idle. Tasks queued beyond that wait
    // for the next call.
    val looper = shadowOf(android.os.Looper.getMainLooper())
    repeat(200) { if (!looper.isIdle) looper.runOneTask() }
}

/** Hands a message to the messaging service as Firebase's receiver does (the intent's extras are the message). */
fun deliver(vararg extras: Pair<String, String>) =
    service().handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").apply {
        putExtra("from", "1234567890")
        extras.forEach { putExtra(it.first, it.second) }
    })

/**
 * Each call builds and creates a fresh service instance.
 */
fun service(): FirebaseMessagingReceiver = Robolectric.buildService(FirebaseMessagingReceiver::class.java).create().get()

fun notifications(): List<android.app.Notification> =
    shadowOf(ApplicationProvider.getApplicationContext<Context>().getSystemService(NotificationManager::class.java)).allNotifications

fun postedChannels(): List<String> = notifications().map { it.channelId }

/** The inbox rows as the app stored them: title to seen. */
fun storedRows(): Map<String, Boolean> {
    val file = ApplicationProvider.getApplicationContext<Context>().getDatabasePath("velrilix-main-db")
    // Before the app's database exists there are no rows.
    if (!file.exists()) return emptyMap()
    return SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use {
        try {
            // seen is stored as an integer, and 1 reads as true.
            it.rawQuery("SELECT title, seen FROM notifications_entity", null).use { c ->
                buildMap { while (c.moveToNext()) put(c.getString(0), c.getInt(1) == 1) }
            }
        } catch (e: android.database.sqlite.SQLiteException) {
            emptyMap() // the app hasn't created its tables yet
        }
    }
}

/** Taps the bell of Home's top row: the rightmost of the unlabelled clickables at the very top (the other is the avatar). */
fun AppTestBase.openInbox() {
    // Clickable nodes with no Role, such as the avatar and the bell.
    val unlabelled = hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Role)
    rule.waitUntil(15_000) { rule.onAllNodes(unlabelled).fetchSemanticsNodes().isNotEmpty() }
    val nodes = rule.onAllNodes(unlabelled).fetchSemanticsNodes()
    val top = nodes.minOf { it.boundsInRoot.top }
    // Anything within 20 px of the topmost node counts as the top row. For example, with the
    // avatar at top 40 and the bell at top 52, both are in the row and the rightmost one wins.
    val bell = nodes.filter { it.boundsInRoot.top < top + 20 }.maxBy { it.boundsInRoot.left }
    // Indexing assumes onAllNodes returns the nodes in the same order as the fetched list.
    rule.onAllNodes(unlabelled)[nodes.indexOf(bell)].performClick()
}

fun AppTestBase.assertNoText(label: String) {
    // Substring match, so the label must be gone from every node's text, not just from exact
    // matches.
    rule.waitUntil(15_000) { rule.onAllNodesWithText(label, substring = true).fetchSemanticsNodes().isEmpty() }
}
