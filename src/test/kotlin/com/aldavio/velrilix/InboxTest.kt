package com.aldavio.velrilix

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.espresso.Espresso
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class InboxTest : AppTestBase() {

    // J09: the inbox lists the notifications, closing it marks them seen, a swipe removes one and
    // a tap on an enrolment request opens the student's class enrolment
    @Test
    fun inboxListsMarksSeenSwipesAwayAndOpensByType() {
        // Set up before sign-in, so that work the app schedules from then on runs in this process.
        runScheduledWorkAsOnDevice()
        seedUser("9876533301", "Ravi Kumar", "student")
        signIn("9876533301")
        waitFor("Ravi Kumar")
        // These keys are the data map of an FCM message. notificationId keeps the two rows apart.
        deliver("type" to "enrollmentRequest", "notificationId" to "i1",
            "gcm.notification.title" to "Class invitation", "gcm.notification.body" to "Asha invited you to Algebra")
        deliver("type" to "videoSessionRequestApproved", "notificationId" to "i2",
            "gcm.notification.title" to "Session approved", "gcm.notification.body" to "Asha approved your session")
        // Each title maps to its seen flag, and both rows must arrive unseen.
        waitForRows { it == mapOf("Class invitation" to false, "Session approved" to false) }

        openInbox()
        waitFor("Class invitation")
        waitFor("Session approved")
        // Closing the inbox is what marks every row seen.
        Espresso.pressBack()
        waitForRows { it == mapOf("Class invitation" to true, "Session approved" to true) }

        openInbox()
        waitFor("Session approved")
        // from the middle of the row: its edges are the menu item's padding, outside the swipe box
        waitFor("Session approved").performTouchInput { swipeLeft(startX = centerX, endX = left) }
        // Only the swiped row leaves the stored rows; the other stays.
        waitForRows { it.keys == setOf("Class invitation") }
        assertNoText("Session approved")

        click("Class invitation")
        waitFor(text(R.string.enrollClassesTitle))
    }

    // J09 rules: a discussion board message opens its class's topic board; a request for a class
    // the teacher doesn't hold leaves Home as it is
    @Test
    fun tapOpensTheTopicBoardOnlyForTheTeachersOwnClass() {
        runScheduledWorkAsOnDevice()
        val teacher = seedUser("9876533311", "Asha Rao", "teacher")
        // The teacher's class and topic, made earlier (adding them through the screens is J18/J28).
        val classId = JsonParser.parseString(callBackend("POST", "api/v1/class", teacher,
            """{"title":"Algebra","description":"Linear equations","grade":"Eighth","price":0,"freeSessions":1}"""))
            .asJsonObject.getAsJsonArray("classes")[0].asJsonObject.get("id").asString
        val topicId = JsonParser.parseString(callBackend("POST", "api/v1/topic", teacher,
            """{"classId":"$classId","name":"Quadratic roots","description":"Roots","tags":[]}"""))
            .asJsonObject.get("id").asString
        signIn("9876533311")
        waitFor("Asha Rao")
        // "another-class" is not one of the teacher's classes, so tapping this row must not
        // navigate.
        deliver("type" to "enrollmentRequest", "notificationId" to "r1", "gcm.notification.classId" to "another-class",
            "gcm.notification.title" to "Join request", "gcm.notification.body" to "Ravi wants to join Physics")
        deliver("type" to "discussionBoardMessage", "notificationId" to "r2",
            "gcm.notification.classId" to classId, "gcm.notification.topicId" to topicId,
            "gcm.notification.title" to "New post", "gcm.notification.body" to "Ravi posted in Quadratic roots")
        // Both rows must be stored before the inbox is opened.
        waitForRows { it.size == 2 }

        openInbox()
        click("Join request")
        // Let any navigation from the tap happen before Home is checked.
        rule.waitForIdle()
        // still Home (its greeting), not the class's enrolment screen
        assertEquals(1, rule.onAllNodesWithText("Asha Rao", substring = true).fetchSemanticsNodes().size)

        openInbox()
        click("New post")
        // The topic's name shows once its class's topic board is open.
        rule.waitUntil(15_000) { rule.onAllNodesWithText("Quadratic roots").fetchSemanticsNodes().isNotEmpty() }
    }
}
