package com.aldavio.velrilix

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import java.time.OffsetDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class HomeTest : AppTestBase() {

    // J07: header, dashboard card, pending sessions, classes label and community feed come from
    // the backend; coming back to the app shows what changed there meanwhile (the school)
    @Test
    fun homeShowsTheBackendsDataAndRefreshesOnReturn() {
        // seedUser gives back the id that later requests use for this user: the session requests,
        // the school's teacher list and the caller of the PUT.
        val teacher = seedUser("9876511111", "Asha Rao", "teacher")
        val ravi = seedUser("9876511112", "Ravi Kumar", "student")
        val meena = seedUser("9876511113", "Meena Iyer", "student")
        callBackend("POST", "admin/imageOfTheDay", null, """{"imageUrl":"file:///pillars.png","title":"Pillars of Creation"}""")
        seedPost("Monsoon science fair", "file:///fair.png")
        seedPost("Exam tips", "file:///tips.png")
        // Two requests on different days give two pending sessions, so the count awaited below is
        // 2.
        requestSession(ravi, teacher, 1)
        requestSession(meena, teacher, 2)

        signIn("9876511111")
        waitFor("Asha Rao")
        waitFor(text(R.string.homeDashboardLabel))
        // The earnings label takes an amount. Formatting it with an empty one and trimming leaves
        // only its fixed text to wait for.
        waitFor(text(R.string.homeDashboardTeacherEarningsLabel, "").trim())
        waitFor(text(R.string.homeSchoolNotConfirmedLabel))
        waitFor(text(R.string.homePendingSessionsCountLabel))
        // This matches a node whose whole text is "2", the pending count from the two requests
        // above. Any other node reading "2" would also satisfy it.
        rule.waitUntil(15_000) { rule.onAllNodes(hasText("2")).fetchSemanticsNodes().isNotEmpty() }
        waitFor(text(R.string.homeClassesLabelTeacher))
        waitFor("Monsoon science fair")
        waitFor("Exam tips")

        // Another teacher registers a school with Asha in it; she switches apps and comes back.
        callBackend("POST", "api/v1/school", seedUser("9876511114", "Kiran Das", "teacher"),
            """{"id":"hill-view","name":"Hill View School","location":{"type":"Point","coordinates":[73.85,18.52],"name":"Pune","city":"Pune"}}""")
        // Only this PUT puts Asha into the school. The POST alone is not expected to change her
        // Home.
        callBackend("PUT", "api/v1/school", teacher,
            """{"schoolId":"hill-view","teachers":[{"id":"$teacher","name":"Asha Rao"}]}""")
        // Home shows the school only if it reloads from the backend when resumed.
        leaveAndReturn()
        waitFor("Hill View School")
    }

    // J10: on Android 13+ with notifications off, a teacher is asked to enable them; Enable asks
    // for the permission and hides the prompt
    @Test
    fun teacherEnablesNotificationsFromThePrompt() {
        // This must come before sign-in, because the prompt is decided when Home first shows.
        notificationsOff()
        seedUser("9876511121", "Asha Rao", "teacher")
        signIn("9876511121")
        waitFor(text(R.string.enableNotificationAlertsDialogTitle))
        clickExactly(text(R.string.enableNotificationAlertsDialogEnableButton))
        // Let the Enable click finish its permission request before the shadow is read.
        rule.waitForIdle()
        val asked = shadowOf(resumedActivity()).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.POST_NOTIFICATIONS))
        assertGone(text(R.string.enableNotificationAlertsDialogTitle))
    }

    // J10 rule: Skip hides the prompt, and it stays hidden when Home rebuilds its state on return
    // and when the app is started again
    @Test
    fun skippedPromptStaysHidden() {
        notificationsOff()
        seedUser("9876511132", "Asha Rao", "teacher")
        signIn("9876511132")
        waitFor(text(R.string.enableNotificationAlertsDialogTitle))
        clickExactly(text(R.string.enableNotificationAlertsDialogSkipButton))
        assertGone(text(R.string.enableNotificationAlertsDialogTitle))
        // A return only rebuilds Home's state, and a restart starts fresh. The prompt must stay
        // hidden after both, so the skip has to be kept outside memory.
        leaveAndReturn()
        waitFor("Asha Rao")
        assertGone(text(R.string.enableNotificationAlertsDialogTitle))
        restartApp()
        waitFor("Asha Rao")
        assertGone(text(R.string.enableNotificationAlertsDialogTitle))
    }

    private fun seedPost(title: String, image: String) = callBackend(
        "POST", "admin/community", null,
        """{"title":"$title","thumbnailImage":{"type":"image","url":"$image"},"medias":[{"type":"image","url":"$image"}]}"""
    )

    private fun requestSession(student: String, teacher: String, days: Long) {
        // The offset contains "+" (as in +05:30), which a query string would read as a space, so
        // the timestamp is URL-encoded. Nanos are dropped to keep whole seconds.
        val at = java.net.URLEncoder.encode(OffsetDateTime.now().plusDays(days).withNano(0).toString(), "UTF-8")
        callBackend("GET", "api/v1/videoSession/requestSession?teacherId=$teacher&sessionTimestamp=$at&price=0&title=Algebra&description=doubts", student)
    }
}

/** Helpers shared by this area's tests. */

/** The user switches to another app and back: MainActivity stops and resumes. */
fun AppTestBase.leaveAndReturn() {
    // CREATED stops the activity. RESUMED then runs onStart and onResume, as a real return does.
    scenario().moveToState(Lifecycle.State.CREATED)
    scenario().moveToState(Lifecycle.State.RESUMED)
}

/** The user closes the app and starts it again. */
fun AppTestBase.restartApp() {
    scenario().close()
    // Let the closed activity finish tearing down before a new one is launched.
    rule.waitForIdle()
    launch()
}

/** A device where the app's notifications are off (Android 13+ before the permission is granted). */
fun notificationsOff() {
    val manager = ApplicationProvider.getApplicationContext<Context>().getSystemService(NotificationManager::class.java)
    shadowOf(manager).setNotificationsEnabled(false)
}

/**
 * This matches the whole text, not a part of it, and clicks the first match when there are
 * several.
 */
fun AppTestBase.clickExactly(label: String) {
    rule.waitUntil(15_000) { rule.onAllNodesWithText(label).fetchSemanticsNodes().isNotEmpty() }
    rule.onAllNodesWithText(label)[0].performClick()
}

fun AppTestBase.waitExactly(label: String) =
    rule.waitUntil(15_000) { rule.onAllNodesWithText(label).fetchSemanticsNodes().isNotEmpty() }

fun AppTestBase.assertGone(label: String) {
    // This is a substring match, so any longer text that contains the label also counts as still
    // shown.
    rule.waitUntil(15_000) { rule.onAllNodesWithText(label, substring = true).fetchSemanticsNodes().isEmpty() }
    assertEquals(0, rule.onAllNodesWithText(label, substring = true).fetchSemanticsNodes().size)
}
