/*
 * Robolectric UI tests drive the teacher's Discover tab and the screen for enrolling students in a
 * class. Each test seeds users and classes through backend calls, then checks both what the screen
 * shows and the test server's store. addClass and classOf create a class and read it back from the
 * store under the store's lock. openEnrollStudents signs in and walks from a class to its
 * highlighted-students list, which both enrolment tests share. Each test seeds its own phone
 * numbers, so the users of one test don't collide with another's.
 */
package com.aldavio.velrilix

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J21 (the teacher's Discover tab) and J22 (reviewing a student and accepting the enrolment). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class DiscoverTest : AppTestBase() {

    /**
     * Creates a class as the teacher and returns its id by matching the response, where the id
     * must come directly before a "name" equal to the title. The title goes unescaped into both
     * the JSON and the regex, so it must hold no quotes or regex metacharacters, and a missing
     * match throws.
     */
    private fun addClass(teacherUid: String, title: String, price: Int): String {
        val user = callBackend(
            "POST", "api/v1/class", teacherUid,
            """{"title":"$title","description":"About $title","grade":"Eighth","price":$price,"freeSessions":0}"""
        )
        return Regex("\"id\":\"([^\"]+)\",\"name\":\"$title\"").find(user)!!.groupValues[1]
    }

    /**
     * Reads under the store's lock so the read doesn't interleave with other code holding it; an
     * unknown id throws.
     */
    private fun classOf(classId: String) = synchronized(server.store) { server.store.classes[classId]!! }

    // J21: the Discover tab lists the students of the teacher's grade from the server, one card a page
    @Test
    fun discoverTabListsStudentsOfTheTeachersGrade() {
        seedUser("9876530001", "Tess Teacher", "Teacher")
        seedUser("9876530002", "Ada Student", "Student")
        seedUser("9876530003", "Ben Student", "Student")
        // Only Cyd gets another grade; the other three keep seedUser's default grade, which the
        // teacher shares.
        seedUser("9876530004", "Cyd Ninth", "Student", grade = "Ninth")
        signIn("9876530001")
        click(text(R.string.discoverTabLabel))
        // " Student" with its leading space matches "Ada Student" and "Ben Student" but neither
        // "Tess Teacher" nor "Cyd Ninth".
        val first = waitFor(" Student")
        val shown = mutableSetOf<String>()
        shown += rule.onAllNodesWithText(" Student", substring = true).fetchSemanticsNodes().flatMap { it.config[androidx.compose.ui.semantics.SemanticsProperties.Text].map { t -> t.text } }
        // With one card a page, texts are collected before and after a swipe, so the union must
        // hold exactly the two same-grade students.
        first.performTouchInput { swipeUp() }
        rule.waitForIdle()
        shown += rule.onAllNodesWithText(" Student", substring = true).fetchSemanticsNodes().flatMap { it.config[androidx.compose.ui.semantics.SemanticsProperties.Text].map { t -> t.text } }
        assertEquals(setOf("Ada Student", "Ben Student"), shown)
        assertTrue(rule.onAllNodesWithText("Cyd Ninth").fetchSemanticsNodes().isEmpty())
    }

    // J21: with nobody near, the empty view opens the filters; the chosen radius is kept in the settings
    @Test
    fun emptyDiscoverOffersFiltersAndKeepsTheRadius() {
        seedUser("9876530005", "Lone Teacher", "Teacher", grade = "Tenth")
        signIn("9876530005")
        click(text(R.string.discoverTabLabel))
        click(text(R.string.discoverFiltersButton))
        waitFor(text(R.string.discoverFiltersRadiusUndefined))
        // Drives the first node that accepts SetProgress to progress 1f; the test expects that to
        // be stored as a radius of 10000.
        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))[0]
            .performSemanticsAction(SemanticsActions.SetProgress) { it(1f) }
        // Polls the stored setting rather than the screen, so the check passes only once the
        // radius has reached the settings.
        rule.waitUntil(15_000) { runBlocking { TestBackend.entryPoint().settingsManager().radiusFilterFlow.first() } == 10000 }
    }

    /**
     * Signs in as the teacher and goes from the class to its empty student list and on to the
     * screen of highlighted students.
     */
    private fun openEnrollStudents(teacherPhone: String, className: String) {
        signIn(teacherPhone)
        click(className)
        click(text(R.string.classScreenStudentsTitle))
        click(text(R.string.userClassEnrolledStudentsEmptyButtonLabel))
        waitFor(text(R.string.enrollStudentsHighlightedStudentsTitle))
    }

    // J22: the teacher opens a student who asked to join a free class and accepts: the student is enrolled
    @Test
    fun teacherAcceptsAStudentsRequestForAFreeClass() {
        val teacher = seedUser("9876530006", "Fay Teacher", "Teacher")
        val student = seedUser("9876530007", "Gus Student", "Student")
        val classId = addClass(teacher, "Biology Free", 0)
        // The free class is joined directly through enrollIntoClass, while the paid class below
        // goes through requestClassEnrollment.
        callBackend("POST", "api/v1/classEnrollment/enrollIntoClass", student, """{"classIds":["$classId"]}""")
        openEnrollStudents("9876530006", "Biology Free")
        click("Gus Student")
        click(text(R.string.classEnrollmentStudentRequestAcceptNowButton))
        // classOf takes the same lock again, which Java's reentrant monitors allow.
        rule.waitUntil(15_000) { synchronized(server.store) { student in classOf(classId).students } }
    }

    // J22: for a paid class the acceptance is an approval: the student still has to pay
    @Test
    fun teacherApprovesARequestForAPaidClass() {
        val teacher = seedUser("9876530008", "Pia Teacher", "Teacher")
        val student = seedUser("9876530009", "Hal Student", "Student")
        val classId = addClass(teacher, "Chemistry Paid", 500)
        callBackend("POST", "api/v1/classEnrollment/requestClassEnrollment", student, """{"classId":"$classId"}""")
        openEnrollStudents("9876530008", "Chemistry Paid")
        click("Hal Student")
        click(text(R.string.classEnrollmentStudentRequestAcceptNowButton))
        waitFor(text(R.string.classEnrollmentStudentApprovedPaidTitle, "Hal Student"))
        // Both checks run under one lock so they see the same state of the class.
        synchronized(server.store) {
            assertEquals("approved", classOf(classId).studentRequests[student]!!.state)
            assertTrue(student !in classOf(classId).students)
        }
        // The message button leaves the approval view, and the test waits until its title is gone.
        click(text(R.string.profileMessageButtonLabel))
        rule.waitUntil(15_000) { rule.onAllNodesWithText(text(R.string.classEnrollmentStudentApprovedPaidTitle, "Hal Student")).fetchSemanticsNodes().isEmpty() }
    }
}
