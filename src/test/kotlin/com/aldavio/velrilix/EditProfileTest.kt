/*
 * Robolectric UI tests open the profile editor and change the public ID and the grade, checking
 * each result on screen and in the test server's stored user. openEditProfile signs in and reaches
 * the editor through the profile tab's more menu. startGradeChange builds on it and leads through
 * the grade, phone-confirmation and code screens, leaving the caller to enter the code. Server
 * reads go through serverUser under the store's lock. waitForServer turns a timed-out poll into an
 * assertion that names what never arrived.
 */
package com.aldavio.velrilix

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.PhoneAuthProvider
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J15-J17: editing the profile (bio, photo, verification pictures), the public ID and the grade. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class EditProfileTest : AppTestBase() {

    private fun openEditProfile(phone: String, name: String) {
        signIn(phone)
        click(text(R.string.profileTabLabel))
        waitFor(name)
        // The more button can show up after the name does, so its presence is polled before the
        // first match is clicked.
        rule.waitUntil(15_000) { rule.onAllNodesWithContentDescription(text(R.string.moreButtonDescription)).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithContentDescription(text(R.string.moreButtonDescription))[0].performClick()
        click(text(R.string.editAccountButton))
        waitFor(text(R.string.editProfileEditBioLabel))
    }

    /**
     * Uses the same wait-then-click-the-first pattern, by content description, for icons that
     * carry no text.
     */
    private fun clickDescription(description: String) {
        rule.waitUntil(15_000) { rule.onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithContentDescription(description)[0].performClick()
    }

    /** Answers the image picker the screen opened, as the system picker would, with a picture file. */
    private fun pickImage(name: String) {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The file holds a fixed byte prefix followed by the name's bytes, so files with different
        // names differ in content.
        val file = File(context.cacheDir, name).apply { writeBytes(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10) + name.toByteArray()) }
        val activity = resumedActivity()
        // Takes the activity the screen started for a result, and the assertion checks it is a
        // content picker before any answer is sent.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    private fun serverUser(uid: String) = synchronized(server.store) { server.store.users[uid]!! }

    /**
     * Rethrows a timeout as an AssertionError naming the missing change, with the timeout kept as
     * its cause; the wait lasts up to 20 s.
     */
    private fun waitForServer(what: String, check: () -> Boolean) = try {
        rule.waitUntil(20_000) { check() }
    } catch (e: Throwable) {
        throw AssertionError("server never showed: $what", e)
    }

    // J16: an ID with other characters is refused, a taken one shows "taken", a free one is saved
    @Test
    fun publicIdIsValidatedCheckedForAvailabilityAndSaved() {
        val other = seedUser("9876520002", "Olga Other", "Teacher")
        // Another user already holds "taken-id", so the availability check has something to
        // refuse.
        callBackend("POST", "api/v1/user", other, """{"publicId":"taken-id"}""")
        val uid = seedUser("9876520003", "Ivan Id", "Teacher")
        callBackend("POST", "api/v1/user", uid, """{"publicId":"ivan-old"}""")
        openEditProfile("9876520003", "Ivan Id")
        // Clicking the current ID opens its editor, which carries a Save button.
        click("ivan-old")
        waitFor(text(R.string.save))

        // Replaces the text of the first editable field and saves, polling for the field before
        // each entry.
        fun enter(id: String) {
            rule.waitUntil(15_000) { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
            rule.onAllNodes(hasSetTextAction())[0].performTextClearance()
            rule.onAllNodes(hasSetTextAction())[0].performTextInput(id)
            click(text(R.string.save))
        }
        // The space and the "!" make this ID invalid.
        enter("ivan id!")
        waitFor(text(R.string.editProfileEditUserIdInvalidError))
        enter("taken-id")
        waitFor(text(R.string.editProfileEditUserIdUnavailableError))
        // The refused ID must not have reached the server.
        assertNotEquals("taken-id", serverUser(uid).publicId)
        enter("ivan-2026")
        // A valid ID is polled for on the server; afterwards the screen returns to the profile
        // editor.
        waitForServer("public id") { serverUser(uid).publicId == "ivan-2026" }
        waitFor(text(R.string.editProfileEditBioLabel))
    }

    private fun startGradeChange(phone: String, name: String) {
        openEditProfile(phone, name)
        // "Eighth" is the user's current grade as the editor shows it, and clicking it starts the
        // change.
        click("Eighth")
        waitFor(text(R.string.editGradeChangeGradeLabel))
        // The Tenth grade label comes from the data module's resources.
        click(text(com.velrilix.android.data.R.string.tenthGradeName))
        click(text(R.string.nextButton))
        waitFor(text(R.string.editGradeConfirmPhoneNumberLabel))
        // The confirmation shows the seeded number with a +91 prefix, here "+919876520004" in the
        // first grade test.
        waitFor("+91$phone")
        click(text(R.string.nextButton))
        waitFor(text(R.string.enterOtpBody))
    }

    // J17: the grade changes after the code sent to the user's phone is entered; the editor shows it
    @Test
    fun gradeChangesAfterTheCodeSentToThePhone() {
        val uid = seedUser("9876520004", "Greta Grade", "Student")
        startGradeChange("9876520004", "Greta Grade")
        // Enters the code recorded as last sent, and the !! fails the test if no code was sent.
        type(PhoneAuthProvider.lastCodeSent!!)
        click(text(R.string.nextButton))
        waitFor(text(R.string.editGradeSuccess))
        // The grade is read without polling, so the success message is expected only once the
        // server holds the new grade.
        assertEquals("Tenth", serverUser(uid).grade)
        clickDescription(text(R.string.backIconDesc))
        waitFor("Tenth")
    }

    // J17: a wrong code shows the error and leaves the grade as it was
    @Test
    fun wrongGradeCodeShowsTheError() {
        val uid = seedUser("9876520005", "Walt Wrong", "Student")
        startGradeChange("9876520005", "Walt Wrong")
        // Picks whichever of two codes differs from the one sent, so the entry is always wrong: if
        // "000000" was sent, "111111" is typed.
        type(if (PhoneAuthProvider.lastCodeSent == "000000") "111111" else "000000")
        click(text(R.string.nextButton))
        waitFor(text(R.string.editGradeErrorGeneric))
        // The grade stays at the seeded "Eighth".
        assertEquals("Eighth", serverUser(uid).grade)
    }
}
