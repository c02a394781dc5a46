package com.aldavio.velrilix

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import com.aldavio.velrilix.T4Seeds.seedClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J24 (browsing discoverable classes and enrolling into several) and J25 (the class profile). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ClassBrowsingTest : AppTestBase() {

    /**
     * runCatching keeps a failing dump in finally from hiding the test's own failure.
     */
    private fun dump() = runCatching { println("TREE:\n" + rule.onRoot().printToString(maxDepth = 60)) }

    /**
     * The read is made under the store's lock; !! fails at once if the class is missing.
     */
    private fun requested(classId: String, uid: String) = synchronized(server.store) { uid in server.store.classes[classId]!!.studentRequests }

    /** Checks the box in the row of the class card named [name]. */
    private fun check(name: String) {
        waitFor(name)
        // Waits for layout to settle, so the bounds read next are final.
        rule.waitForIdle()
        val card = rule.onAllNodes(hasText(name)).fetchSemanticsNodes().first().boundsInRoot
        val boxes = rule.onAllNodes(isToggleable())
        // The checkbox is matched to the card by height: the first toggleable whose centre y lies
        // within the card. If none matches, the index is -1 and the click fails.
        val index = boxes.fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.center.y in card.top..card.bottom }
        boxes[index].performClick()
    }

    /** Clicks the node whose text is exactly [text] (the title "Enroll in classes" holds "Enroll" too). */
    private fun clickExact(text: String) {
        rule.waitUntil(15_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(hasText(text))[0].performClick()
    }

    private fun openFindClasses(phone: String) {
        signIn(phone)
        click(text(R.string.homeStudentFindClassesButton))
        waitFor(text(R.string.enrollClassesTitle))
    }

    // J24: the student checks two free classes among the discoverable ones and enrols into both at
    // once; the server records both requests and the list keeps only the class left
    @Test
    fun studentEnrolsIntoSeveralCheckedFreeClasses() {
        val teacher = seedUser("9000000131", "Tara Teacher", "Teacher")
        val sam = seedUser("9000000132", "Sam Student", "Student")
        val art = seedClass(teacher, "Art", 0)
        val music = seedClass(teacher, "Music", 0)
        seedClass(teacher, "Physics", 500)
        openFindClasses("9000000132")
        try {
            // Physics shows the list has loaded before any box is checked.
            waitFor("Physics")
            check("Art")
            check("Music")
            clickExact(text(R.string.enrollIntoClassesButton))
            rule.waitUntil(15_000) { requested(art, sam) && requested(music, sam) }
            // Enrolled classes leave the list; Physics, which was not checked, stays.
            waitUntilGone("Art")
            waitUntilGone("Music")
            waitFor("Physics")
        } finally { dump() }
    }

    // J25: the class profile enrols into a free class and goes back to the list without it; for a
    // paid class it sends a request and the list opens that class as requested
    @Test
    fun classProfileEnrolsFreeAndRequestsPaid() {
        val teacher = seedUser("9000000141", "Tara Teacher", "Teacher")
        val sam = seedUser("9000000142", "Sam Student", "Student")
        val art = seedClass(teacher, "Art", 0)
        val physics = seedClass(teacher, "Physics", 500)
        openFindClasses("9000000142")
        try {
            // Opening a card leads to the class profile rather than checking it.
            click("Art")
            waitFor(text(R.string.classEnrollmentFreeClassJoinNowTitle))
            clickExact(text(R.string.classEnrollmentRequestEnrollmentButton))
            rule.waitUntil(15_000) { requested(art, sam) }
            waitFor(text(R.string.enrollClassesTitle))
            waitUntilGone("Art")
            click("Physics")
            waitFor(text(R.string.classEnrollmentJoinNowTitle))
            clickExact(text(R.string.classEnrollmentRequestEnrollmentButton))
            rule.waitUntil(15_000) { requested(physics, sam) }
            waitFor(text(R.string.classEnrollmentRequestSentTitle))
            waitFor("Physics")
        } finally { dump() }
    }

    // J24 rules: only free classes can be checked (a paid one is requested from its profile), and
    // the Enroll button shows only while a class is checked
    @Test
    fun onlyCheckedFreeClassesOfferTheEnrollButton() {
        val teacher = seedUser("9000000151", "Tara Teacher", "Teacher")
        seedClass(teacher, "Art", 0)
        seedClass(teacher, "Music", 0)
        seedClass(teacher, "Physics", 500)
        seedUser("9000000152", "Sam Student", "Student")
        openFindClasses("9000000152")
        waitFor("Physics")
        waitFor("Art")
        // Only the two free classes carry a checkbox; the paid Physics has none.
        assertEquals(2, rule.onAllNodes(isToggleable()).fetchSemanticsNodes().size)
        assertTrue(rule.onAllNodes(hasText(text(R.string.enrollIntoClassesButton))).fetchSemanticsNodes().isEmpty())
        check("Art")
        rule.waitUntil(15_000) { rule.onAllNodes(hasText(text(R.string.enrollIntoClassesButton))).fetchSemanticsNodes().size == 1 }
        // A second click unchecks Art, and with nothing checked the button goes away.
        check("Art")
        rule.waitUntil(15_000) { rule.onAllNodes(hasText(text(R.string.enrollIntoClassesButton))).fetchSemanticsNodes().isEmpty() }
    }
}
