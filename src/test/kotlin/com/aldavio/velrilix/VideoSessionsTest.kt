package com.aldavio.velrilix

import android.Manifest
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.content.pm.PackageManager
import androidx.compose.ui.test.performClick
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.app.Application

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class VideoSessionsTest : AppTestBase() {

    // J41: a teacher sees the requests from Home's pending sessions, the past ones on demand,
    // approves one in its detail and the list shows the decision
    @Test
    fun teacherApprovesARequestFromTheSessionsList() {
        val teacher = seedUser("9000061001", "Tara Teacher", "Teacher")
        val asha = seedUser("9000061002", "Asha Student", "Student")
        val ravi = seedUser("9000061003", "Ravi Student", "Student")
        val mina = seedUser("9000061004", "Mina Student", "Student")
        seedSessionPreferences(teacher, price = 0, hours = listOf(9, 10, 11))
        val algebra = sessionIdOf(requestSession(asha, teacher, "Algebra help", 9))
        requestSession(ravi, teacher, "Physics doubts", 10)
        val chemistry = sessionIdOf(requestSession(mina, teacher, "Chemistry revision", 11))
        callBackend("GET", "api/v1/videoSession/cancelVideoSession?sessionId=$chemistry", mina)

        signIn("9000061001")
        click(text(R.string.homePendingSessionsCountLabel))
        waitFor("Algebra help")
        waitFor("Physics doubts")
        click(text(R.string.upcomingSessionsPastSessionLabel))
        waitFor("Chemistry revision")

        click("Algebra help")
        click(text(R.string.videoSessionDetailScreenAcceptButton))
        waitFor(text(R.string.upcomingVideoSessionsTitle))
        waitFor("ACCEPTED")
        assertTrue(callBackend("GET", "api/v1/videoSession?sessionId=$algebra", teacher).contains("\"status\":\"ACCEPTED\""))
    }

    // J42: a confirmed session's call joins with the local participant and startSession's token,
    // the camera flips and turns off, ending leads to the feedback whose Done marks the session
    // completed (the microphone button leaves no trace a test can read in the stand-in)
    @Test
    fun callJoinsTogglesAndEndsWithFeedback() {
        val (teacher, student, session) = joinConfirmedCall("9000062001", "9000062002")
        // The call joined with the token startSession gave for this user and call.
        val token = io.getstream.video.android.datastore.delegate.StreamUserDataStore.instance().userToken!!
        val claims = String(java.util.Base64.getUrlDecoder().decode(token.split(".")[1]))
        assertTrue(claims.contains("\"user_id\":\"$student\"") && claims.contains("\"call_id\":\"$session\""))

        clickUnlabelledButton(3) // flip (controls: flip, camera, microphone, end)
        waitFor("$student: camera (back)")
        clickUnlabelledButton(2) // camera
        waitFor("$student: camera off")
        // The connection drops and comes back: the camera stays as the user left it
        val call = io.getstream.video.android.core.StreamVideo.current!!.calls.last()
        call.state.connectionFlow.value = io.getstream.video.android.core.RealtimeConnection.Disconnected
        rule.waitForIdle()
        call.state.connectionFlow.value = io.getstream.video.android.core.RealtimeConnection.Connected
        waitFor("$student: camera off")
        assertTrue(!call.camera.isEnabled.value)
        clickUnlabelledButton(0) // end call

        waitFor(text(R.string.videoSessionCallEndedTitle))
        click(text(R.string.videoSessionCallEndedDoneButtonLabel))
        rule.waitUntil(15_000) {
            callBackend("GET", "api/v1/videoSession?sessionId=$session", teacher).contains("\"$student\":\"COMPLETED\"")
        }
    }

    /**
     * A session between a new teacher and student, accepted by the teacher and confirmed by the
     * student, whose call the student joins from Home; gives the teacher's, student's and session's ids.
     */
    private fun joinConfirmedCall(teacherPhone: String, studentPhone: String): Triple<String, String, String> {
        val teacher = seedUser(teacherPhone, "Tara Teacher", "Teacher")
        val student = seedUser(studentPhone, "Sam Student", "Student")
        seedSessionPreferences(teacher, price = 0, hours = listOf(10))
        val session = sessionIdOf(requestSession(student, teacher, "Geometry call", 0, at = inHours(2)))
        callBackend("GET", "api/v1/videoSession/acceptSession?sessionId=$session&accept=true", teacher)
        callBackend("GET", "api/v1/videoSession/confirmVideoSession?sessionId=$session&orderId=null&classId=null", student)
        shadowOf(ApplicationProvider.getApplicationContext<Application>())
            .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

        signIn(studentPhone)
        // Home's dashboard shows the next confirmed session with the other party's name
        click("Tara Teacher, ")
        click(text(R.string.videoSessionDetailScreenJoinCallButton))
        waitFor("$student: camera (front)")
        return Triple(teacher, student, session)
    }

    // J42 rule: when the feedback screen can't load (the server is gone), back still leaves it
    @Test
    fun feedbackScreenThatFailsToLoadCanBeLeft() {
        joinConfirmedCall("9000062005", "9000062006")
        server.stop()
        clickUnlabelledButton(0) // end call
        waitFor(text(R.string.videoSessionCallEndedTitle))
        val activity = resumedActivity() as androidx.activity.ComponentActivity
        rule.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
        waitUntilGone(text(R.string.videoSessionCallEndedTitle))
    }

    /** The prompt's Allow button (its body text starts with "Allow" too). */
    private fun allow() {
        val button = androidx.compose.ui.test.hasText(text(R.string.allowPermissionButtonLabel)) and androidx.compose.ui.test.hasClickAction()
        rule.waitUntil(15_000) { rule.onAllNodes(button).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(button)[0].performClick()
    }

    /** Grants the permission the screen asked for last, as the user does in the system dialog. */
    private fun grantRequested(expected: String) {
        val activity = resumedActivity()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(expected), request.requestedPermissions.toList())
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(expected)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
    }

    // J42 rule: without camera and microphone permissions the call shows the app's prompt, which
    // asks for the microphone first, then the camera, and lets the call show once both are granted
    @Test
    fun callAsksForMicrophoneThenCameraBeforeShowingTheCall() {
        val teacher = seedUser("9000062003", "Tara Teacher", "Teacher")
        val student = seedUser("9000062004", "Sam Student", "Student")
        seedSessionPreferences(teacher, price = 0, hours = listOf(10))
        val session = sessionIdOf(requestSession(student, teacher, "Algebra call", 0, at = inHours(2)))
        callBackend("GET", "api/v1/videoSession/acceptSession?sessionId=$session&accept=true", teacher)
        callBackend("GET", "api/v1/videoSession/confirmVideoSession?sessionId=$session&orderId=null&classId=null", student)

        signIn("9000062004")
        click("Tara Teacher, ")
        click(text(R.string.videoSessionDetailScreenJoinCallButton))
        waitFor(text(R.string.enableMicroPhonePermissionsTitle))
        allow()
        grantRequested(Manifest.permission.RECORD_AUDIO)
        waitFor(text(R.string.enableCameraPermissionsTitle))
        // Here the system's second answer reaches the app only as an already granted permission.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        allow()
        waitUntilGone(text(R.string.enableCameraPermissionsTitle))
        waitFor("$student: camera (front)")
    }
}
