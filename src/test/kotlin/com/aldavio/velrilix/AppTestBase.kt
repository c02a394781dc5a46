package com.aldavio.velrilix

import android.app.Activity
import android.content.Context
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import backendstub.BackendServer
import com.google.firebase.auth.PhoneAuthProvider
import com.velrilix.android.signin.R as SignInR
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.robolectric.shadows.ShadowLooper

/**
 * Starts the backend stand-in, then the app from MainActivity as a user does, and drives its
 * screens through their texts.
 */
abstract class AppTestBase {
    /**
     * The activity is launched through ActivityScenario in launch(), so the rule starts none
     * itself.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    lateinit var server: BackendServer
    private var scenario: ActivityScenario<MainActivity>? = null

    @Before
    fun startBackend() {
        // Each test gets a backend started before it, and stopApp stops that backend after it.
        server = TestBackend.start()
    }

    @After
    fun stopApp() {
        // The activity is closed first, then the main looper is drained, so the work its closing
        // posts runs while the server still answers. The server stops last.
        scenario?.close()
        ShadowLooper.idleMainLooper()
        server.stop()
    }

    fun launch() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    /** MainActivity's scenario as [launch] started it (to send the app to the background and back). */
    fun scenario(): ActivityScenario<MainActivity> = scenario!!

    /** The activity on screen, once the app is idle (e.g. to answer what it started or asked for). */
    fun resumedActivity(): Activity {
        rule.waitForIdle()
        // single() throws when no activity, or more than one, is resumed.
        return ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single()
    }

    fun text(id: Int, vararg args: Any): String =
        ApplicationProvider.getApplicationContext<Context>().getString(id, *args)

    fun waitFor(text: String, timeoutMillis: Long = 15_000): SemanticsNodeInteraction {
        // The text matches as a substring, and the first of possibly several matches is returned.
        rule.waitUntil(timeoutMillis) { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
        return rule.onAllNodesWithText(text, substring = true)[0]
    }

    fun click(text: String) = waitFor(text).performClick()

    fun type(text: String, index: Int = 0) {
        // index counts editable text fields in semantics order. The wait lasts until the field at
        // that index exists.
        rule.waitUntil(15_000) { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size > index }
        rule.onAllNodes(hasSetTextAction())[index].performTextInput(text)
    }

    /**
     * A phone number new to this attempt, ending in [last4]: the Firebase stand-ins keep their
     * documents for the whole JVM, as a server keeps its data, so a rerun must not meet the
     * users (and their boards) of an earlier attempt.
     */
    fun phoneOfThisAttempt(last4: String) = "9" + (attemptStart / 1000 % 100_000).toString().padStart(5, '0') + last4

    /**
     * Seconds since the epoch mod 100,000, padded to five digits. For 1_700_000_123_456 ms that is
     * 00123, and last4 "0201" gives "9001230201". Numbers repeat after 100,000 s, about 28 hours.
     */
    private val attemptStart = System.currentTimeMillis()

    /** The user id the auth stand-in gives an Indian (+91) phone number. */
    fun uidOf(phoneNumber: String) = "uid-91$phoneNumber"

    /**
     * Calls the backend stand-in as the user [uid] would (requestId header), e.g. to create another
     * user's data that a job needs; returns the answer's body.
     */
    fun callBackend(method: String, path: String, uid: String?, body: String? = null): String {
        // The path is appended with its leading slash removed, so baseUrl has to end in "/".
        val connection = java.net.URL(server.baseUrl + path.removePrefix("/")).openConnection() as java.net.HttpURLConnection
        connection.requestMethod = method
        // With a null uid no requestId header is sent, and the call goes out as no user.
        uid?.let { connection.setRequestProperty("requestId", it) }
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        // For a status of 400 or more, HttpURLConnection throws on inputStream, so errorStream is
        // read. It can be null, which gives "".
        val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
        return stream?.bufferedReader()?.readText().orEmpty()
    }

    /** A user whose profile is complete (onboarded), so signing in with [phoneNumber] lands on Home. */
    fun seedUser(phoneNumber: String, name: String, role: String, grade: String = "Eighth"): String {
        // The id comes from uidOf, so the seeded user is the one that signing in with phoneNumber
        // resolves to.
        val uid = uidOf(phoneNumber)
        callBackend(
            "POST", "api/v1/user", uid,
            """{"id":"$uid","name":"$name","role":"$role","grade":"$grade","pictureUrl":"file:///picture.png",
               "location":{"type":"Point","coordinates":[77.59,12.97]}}"""
        )
        return uid
    }

    /** Signs in with a phone number through the sign-in screen and the code the auth stand-in logs. */
    fun signIn(phoneNumber: String) {
        launch()
        waitFor(text(SignInR.string.signInTitle))
        type(phoneNumber)
        click(text(SignInR.string.enterPhoneNumberConfirmButton))
        waitFor(text(SignInR.string.enterOtpBody))
        // This is read only once the code screen shows, so a code has been sent by then. The !!
        // fails the run if none was.
        type(PhoneAuthProvider.lastCodeSent!!)
        click(text(SignInR.string.enterOtpConfirmButton))
    }
}
