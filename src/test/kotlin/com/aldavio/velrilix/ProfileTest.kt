/*
 * Tests the app's profile screens end to end under Robolectric. Each test first seeds users and
 * classes through callBackend, then signs in by phone, clicks through the screens and checks what
 * they show. Seeding always comes before signIn, so the data is already on the server when the
 * screens first load it. The delete and sign-out tests then check three places the account lives:
 * the server's store, read under its lock; FirebaseAuth's current user; and the auth id kept by
 * the settings manager.
 */
package com.aldavio.velrilix

import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performClick
import com.google.firebase.auth.FirebaseAuth
import com.velrilix.android.signin.R as SignInR
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J13, J14: the profile tab, another user's profile, deleting the account and signing out. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ProfileTest : AppTestBase() {

    /**
     * Opens the profile's overflow menu and picks [item]. It waits up to 15 seconds for the more
     * button to be composed before clicking the first match.
     */
    private fun openMenuItem(item: String) {
        rule.waitUntil(15_000) { rule.onAllNodesWithContentDescription(text(R.string.moreButtonDescription)).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithContentDescription(text(R.string.moreButtonDescription))[0].performClick()
        click(item)
    }

    /**
     * Creates a class owned by teacherUid with no free sessions and a price of 0 unless given. The
     * title goes into the JSON unescaped, so it must not contain quotes.
     */
    private fun addClass(teacherUid: String, title: String, price: Int = 0) = callBackend(
        "POST", "api/v1/class", teacherUid,
        """{"title":"$title","description":"About $title","grade":"Eighth","price":$price,"freeSessions":0}"""
    )

    // J13: the Profile tab shows the signed-in teacher, their classes and their verification status
    @Test
    fun profileTabShowsOwnClassesAndVerificationStatus() {
        val uid = seedUser("9876510001", "Tara Teacher", "Teacher")
        // Gives the user a verification with two ID pictures, which the profile below is expected
        // to show as pending.
        callBackend("POST", "api/v1/user", uid, """{"verification":{"verificationPictures":["file:///id-front.png","file:///id-back.png"]}}""")
        addClass(uid, "Algebra One")
        addClass(uid, "Geometry Two")
        signIn("9876510001")
        click(text(R.string.profileTabLabel))
        waitFor("Tara Teacher")
        waitFor("Algebra One")
        waitFor("Geometry Two")
        waitFor(text(R.string.profilePersonalDetailsVerificationStatusPending))
        // the verification status opens the profile editor
        click(text(R.string.profilePersonalDetailsVerificationStatusLabel))
        waitFor(text(R.string.editProfileEditUserIdLabel))
    }

    // J13: a student opens their teacher's profile from the class page; it offers a message and booking a call
    @Test
    fun studentOpensTheTeachersProfileAndBooksACall() {
        val teacher = seedUser("9876510002", "Tom Teacher", "Teacher")
        val student = seedUser("9876510003", "Sam Student", "Student")
        addClass(teacher, "Physics Free")
        // Reads the new class's id from the teacher's user JSON. The pattern needs the id field to
        // come just before a name field of "Physics Free", so it depends on the server's field
        // order; the !! fails the test when nothing matches.
        val classId = Regex("\"id\":\"([^\"]+)\",\"name\":\"Physics Free\"").find(callBackend("GET", "api/v1/user?id=$teacher", teacher))!!.groupValues[1]
        // The student asks to join the class and the teacher then enrols them, so the class is
        // listed for the student to click after sign-in.
        callBackend("POST", "api/v1/classEnrollment/enrollIntoClass", student, """{"classIds":["$classId"]}""")
        callBackend("POST", "api/v1/classEnrollment/enrollStudents", teacher, """{"classId":"$classId","studentIds":["$student"]}""")
        signIn("9876510003")
        click("Physics Free")
        click("Tom Teacher")
        waitFor(text(R.string.profileMessageButtonLabel))
        click(text(R.string.profileBookCallButtonLabel))
        waitFor(text(R.string.bookSessionScreenTitle))
    }

    // J14: deleting the account with two reasons removes the server user and the auth user, clears local data
    @Test
    fun deletingTheAccountRemovesItAndReturnsToSignIn() {
        val uid = seedUser("9876510004", "Dana Deleter", "Teacher")
        signIn("9876510004")
        click(text(R.string.profileTabLabel))
        waitFor("Dana Deleter")
        openMenuItem(text(R.string.deleteAccountButton))
        click(text(R.string.deleteAccountReasonNoLongerUsing))
        click(text(R.string.deleteAccountReasonTechnicalIssues))
        click(text(R.string.submit))
        waitFor(text(SignInR.string.signInTitle))
        // Reading the store inside its lock keeps it from changing while it is read. single() also
        // requires exactly one recorded deletion, and the list comparison requires the reasons in
        // the order they were clicked.
        synchronized(server.store) {
            assertNull(server.store.users[uid])
            assertEquals(
                listOf(text(R.string.deleteAccountReasonNoLongerUsing), text(R.string.deleteAccountReasonTechnicalIssues)),
                server.store.deletedUsers.single().getAsJsonArray("reasons").map { it.asString }
            )
        }
        // first() takes the flow's current value once, which must be null after deletion, just
        // like the Firebase user.
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertNull(runBlocking { TestBackend.entryPoint().settingsManager().userAuthIdFlow.first() })
    }

    // J14: signing out returns to sign-in and clears the stored user, but keeps the account
    @Test
    fun signingOutReturnsToSignInAndKeepsTheAccount() {
        val uid = seedUser("9876510005", "Otto Out", "Student")
        signIn("9876510005")
        click(text(R.string.profileTabLabel))
        waitFor("Otto Out")
        openMenuItem(text(R.string.signOutButton))
        waitFor(text(SignInR.string.signInTitle))
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertNull(runBlocking { TestBackend.entryPoint().settingsManager().userAuthIdFlow.first() })
        // Unlike deletion, signing out leaves the server's user in place.
        synchronized(server.store) { assertNotNull(server.store.users[uid]) }
    }
}
