/*
 * Robolectric Compose tests of a teacher's class work: each test seeds users and classes through
 * the AppTestBase helpers, signs in, drives the screens by text and content description, and then
 * reads the test server's store to check what the app sent. Server writes land after the UI
 * reacts, so every store check is polled with waitUntil for up to 15 seconds rather than asserted
 * once. The helpers wait for a node to exist before clicking the first match, because several
 * nodes can share one label or description.
 */
package com.aldavio.velrilix

import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasSetTextAction
import com.aldavio.velrilix.T4Seeds.seedClass
import com.aldavio.velrilix.T4Seeds.seedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ClassesTest : AppTestBase() {

    /**
     * runCatching keeps a failure while printing the tree from replacing the test's own failure
     * when this runs in a finally block.
     */
    private fun dump() = runCatching { println("TREE:\n" + rule.onRoot().printToString(maxDepth = 60)) }

    private fun openMenu() {
        // Waiting first matters because the menu button is composed only after the class screen
        // has loaded.
        rule.waitUntil(15_000) { rule.onAllNodesWithContentDescription(text(R.string.moreButtonDescription)).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithContentDescription(text(R.string.moreButtonDescription))[0].performClick()
    }

    private fun back() {
        rule.waitUntil(15_000) { rule.onAllNodesWithContentDescription(text(R.string.back)).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithContentDescription(text(R.string.back))[0].performClick()
    }

    /**
     * The form is filled in screen order: name in field 0, description in field 1, then a grade
     * from the dropdown. The addLectureMediaButton label is the submit button.
     */
    private fun addFreeClass(name: String, description: String, grade: String) {
        click(text(R.string.homeTeacherAddFreeClassButton))
        waitFor(text(R.string.addClassSelectTitleLabel))
        type(name, 0)
        type(description, 1)
        click(text(R.string.selectGrade))
        click(grade)
        click(text(R.string.addLectureMediaButton))
    }

    // J18: a teacher adds two free classes, edits one and deletes the other; the server and Home follow
    @Test
    fun teacherAddsEditsAndDeletesClasses() {
        val uid = seedUser("9000000001", "Tara Teacher", "Teacher")
        signIn("9000000001")
        // The tree is dumped whether or not the two adds succeed; the server checks come after the
        // dump.
        try {
            addFreeClass("Algebra basics", "Equations and graphs", "Ninth")
            waitFor("Algebra basics")
            addFreeClass("Geometry", "Shapes and angles", "Eighth")
            waitFor("Geometry")
        } finally { dump() }
        // The count must reach exactly 2, so a duplicated add would make this time out.
        rule.waitUntil(15_000) { server.store.classes.values.count { it.teacherId == uid } == 2 }
        val classes = server.store.classes.values.filter { it.teacherId == uid }
        assertEquals(setOf("Algebra basics", "Geometry"), classes.map { it.name }.toSet())
        assertEquals("Ninth", classes.first { it.name == "Algebra basics" }.grade)

        click("Algebra basics")
        openMenu()
        click(text(R.string.editClassButton))
        waitFor(text(R.string.editUserCLassButton))
        // Only the first editable field, the name, is replaced. Description and grade stay as they
        // were.
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement("Algebra II")
        click(text(R.string.editUserCLassButton))
        rule.waitUntil(15_000) { server.store.classes.values.any { it.name == "Algebra II" } }
        waitFor("Algebra II")
        back()

        click("Geometry")
        openMenu()
        click(text(R.string.deleteClassButton))
        // Deletion only sets the deleted flag: the record stays in the store, so single still
        // finds exactly one Geometry.
        rule.waitUntil(15_000) { server.store.classes.values.single { it.name == "Geometry" }.deleted }
        // Home must also drop the deleted class's card.
        rule.waitUntil(15_000) { rule.onAllNodes(hasText("Geometry")).fetchSemanticsNodes().isEmpty() }
    }

    // J18 rule: a paid class needs bank details; without them Home asks to verify the bank account
    @Test
    fun paidClassWithoutBankDetailsAsksToVerify() {
        seedUser("9000000002", "Tara Teacher", "Teacher")
        signIn("9000000002")
        click(text(R.string.homeTeacherAddPaidClassButton))
        // A teacher without bank details gets the verify prompt instead of the add-class form.
        waitFor("Verify bank account")
    }

    // J18 rule: the add button stays disabled until name, description and grade are given
    @Test
    fun addClassNeedsNameDescriptionAndGrade() {
        seedUser("9000000003", "Tara Teacher", "Teacher")
        signIn("9000000003")
        click(text(R.string.homeTeacherAddFreeClassButton))
        type("Algebra", 0)
        click(text(R.string.selectGrade))
        click("Ninth")
        // Name and grade are given but the description is left empty, so the submit button must be
        // disabled.
        rule.onAllNodes(hasText(text(R.string.addLectureMediaButton)))[0].assertIsNotEnabled()
    }

    // J23: two students who asked to join are checked on the enrol page and enrolled at once;
    // the roster then lists both
    @Test
    fun teacherEnrolsSeveralCheckedStudents() {
        val teacher = seedUser("9000000004", "Tara Teacher", "Teacher")
        val s1 = seedUser("9000000005", "Sam Student", "Student")
        val s2 = seedUser("9000000006", "Sia Student", "Student")
        val classId = seedClass(teacher, "Biology", 0)
        // Unpaid join requests are what put these students on the enrol page.
        seedRequest(s1, classId, paid = false)
        seedRequest(s2, classId, paid = false)
        signIn("9000000004")
        try {
            click("Biology")
            click(text(R.string.classScreenStudentsManageTitle))
            click(text(R.string.userClassEnrolledStudentsEmptyButtonLabel))
            waitFor("Sam Student")
            // Checks the first two toggles. This relies on the page holding exactly one checkbox
            // per requesting student.
            rule.onAllNodes(androidx.compose.ui.test.isToggleable())[0].performClick()
            rule.onAllNodes(androidx.compose.ui.test.isToggleable())[1].performClick()
            click(text(R.string.enrollStudentsButton))
            // Comparing key sets requires both students and no one else.
            rule.waitUntil(15_000) { server.store.classes[classId]!!.students.keys == setOf(s1, s2) }
            waitFor(text(R.string.enrollIntoClassesNoStudentsMessage)) // the page has reloaded
            // Two steps back return to the class screen, and reopening Students shows the roster.
            back()
            back()
            click(text(R.string.classScreenStudentsManageTitle))
            waitFor("Sam Student")
            waitFor("Sia Student")
        } finally { dump() }
    }
}
