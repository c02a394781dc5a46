package com.aldavio.velrilix

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import backendstub.Checkout
import com.aldavio.velrilix.T4Seeds.seedApproval
import com.aldavio.velrilix.T4Seeds.seedClass
import com.aldavio.velrilix.T4Seeds.seedPaidEnrolment
import com.aldavio.velrilix.T4Seeds.seedRequest
import com.razorpay.PaymentData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StudentClassesTest : AppTestBase() {

    /**
     * runCatching keeps a failing print, such as onRoot finding no root or several roots, from
     * replacing the test's own failure when it runs in finally.
     */
    private fun dump() = runCatching { println("TREE:\n" + rule.onRoot().printToString(maxDepth = 60)) }

    private fun openMenu() {
        // Waits for the overflow button to appear, then clicks the first match in semantics order.
        rule.waitUntil(15_000) { rule.onAllNodesWithContentDescription(text(R.string.moreButtonDescription)).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithContentDescription(text(R.string.moreButtonDescription))[0].performClick()
    }

    /**
     * The cast throws if another activity is resumed; the checkout callbacks used below are called
     * on MainActivity.
     */
    private fun currentActivity() = resumedActivity() as MainActivity

    /**
     * The teacher creates a topic in the class; name and classId are spliced into the JSON as
     * given.
     */
    private fun topic(teacher: String, classId: String, name: String) =
        callBackend("POST", "api/v1/topic", teacher, """{"name":"$name","description":"About $name","tags":[],"classId":"$classId"}""")

    // J19: an enrolled student's class page shows its topics, teacher and students and offers
    // leaving; a requested class offers cancelling the request, which withdraws it
    @Test
    fun classPageFitsTheStudentsEnrolment() {
        val teacher = seedUser("9000000101", "Tara Teacher", "Teacher")
        val sam = seedUser("9000000102", "Sam Student", "Student")
        val sia = seedUser("9000000103", "Sia Student", "Student")
        val biology = seedClass(teacher, "Biology", 0)
        topic(teacher, biology, "Cells")
        topic(teacher, biology, "Plants")
        callBackend("POST", "api/v1/classEnrollment/enrollStudents", teacher, """{"classId":"$biology","studentIds":["$sam","$sia"]}""")
        seedRequest(sam, biology, paid = false)
        seedRequest(sia, biology, paid = false)
        val zoology = seedClass(teacher, "Zoology", 0)
        // Sam only requests Zoology and is never enrolled in it, so its page shows the
        // request-sent state checked below.
        seedRequest(sam, zoology, paid = false)
        signIn("9000000102")
        try {
            click("Biology")
            waitFor("Cells")
            waitFor("Plants")
            waitFor("Tara Teacher")
            waitFor(text(R.string.classScreenStudentsTitle))
            openMenu()
            waitFor(text(R.string.unEnrollClassButton))
            // The first back press closes the menu; the back arrow then returns to the class list
            // so Zoology can be opened.
            androidx.test.espresso.Espresso.pressBack()
            rule.onAllNodesWithContentDescription(text(R.string.back))[0].performClick()
            click("Zoology")
            waitFor(text(R.string.classEnrollmentFreeClassRequestSentTitle))
            openMenu()
            click(text(R.string.cancelPaidClassRequestButton))
            rule.waitUntil(15_000) { sam !in server.store.classes[zoology]!!.studentRequests }
        } finally { dump() }
    }

    // J20: the student pays for an approved paid class: the subscription is created, checkout
    // opens with its id, and the checkout's success result verifies and enrols the student
    @Test
    fun studentPaysForApprovedPaidClass() {
        val teacher = seedUser("9000000111", "Tara Teacher", "Teacher")
        val sam = seedUser("9000000112", "Sam Student", "Student")
        // The price is given in rupees; the subscription below holds it in paise, so 500 becomes
        // 500 × 100 = 50000.
        val physics = seedClass(teacher, "Physics", 500)
        seedRequest(sam, physics, paid = true)
        seedApproval(teacher, sam, physics)
        signIn("9000000112")
        try {
            click("Physics")
            click(text(R.string.payForClassButton))
            // The pay button creates the subscription order asynchronously, so this waits for it
            // in the store before reading it.
            rule.waitUntil(15_000) { server.store.orders.values.any { it.isSubscription && it.classId == physics } }
            val sub = server.store.orders.values.single { it.isSubscription && it.classId == physics }
            assertEquals(50000L, sub.amountPaise)
            // the checkout was opened with the subscription's id
            rule.waitUntil(15_000) { shadowOf(currentActivity()).peekNextStartedActivity()?.extras
                ?.let { e -> e.keySet().joinToString { k -> e.get(k).toString() } }?.contains(sub.id) == true }
            val paymentId = "pay_test_1"
            val data = PaymentData()
            // The id and signature are set through the declared setters, made callable whatever
            // their visibility.
            PaymentData::class.java.getDeclaredMethod("setPaymentId", String::class.java).apply { isAccessible = true }.invoke(data, paymentId)
            PaymentData::class.java.getDeclaredMethod("setSignature", String::class.java).apply { isAccessible = true }
                .invoke(data, Checkout.signSubscription(sub.id, paymentId))
            // Calls the success callback directly, as the checkout would hand back a completed
            // payment.
            currentActivity().onPaymentSuccess(paymentId, data)
            rule.waitUntil(15_000) { server.store.classes[physics]!!.students.containsKey(sam) }
            waitFor(text(R.string.classEnrollmentPaymentSuccessBody))
            waitUntilGone(text(R.string.payForClassButton))   // a paid class offers no second payment
        } finally { dump() }
    }

    // J20 error path: the checkout's error result shows the failure
    @Test
    fun checkoutErrorShowsTheFailure() {
        val teacher = seedUser("9000000121", "Tara Teacher", "Teacher")
        val sam = seedUser("9000000122", "Sam Student", "Student")
        val physics = seedClass(teacher, "Physics", 500)
        seedRequest(sam, physics, paid = true)
        seedApproval(teacher, sam, physics)
        signIn("9000000122")
        click("Physics")
        click(text(R.string.payForClassButton))
        rule.waitUntil(15_000) { server.store.orders.values.any { it.isSubscription && it.classId == physics } }
        // The error code is passed through as is; only the description is checked, in the toast.
        currentActivity().onPaymentError(2, "Payment cancelled by user", PaymentData())
        rule.waitUntil(15_000) { ShadowToast.getTextOfLatestToast()?.contains("Payment cancelled by user") == true }
        // students is keyed by student id, so this checks that Sam was never enrolled after the
        // failed payment.
        assertTrue(sam !in server.store.classes[physics]!!.students)
    }

    // J26: a student leaves a paid class: acknowledges the paid terms, must specify "Other",
    // then leaves with a listed reason; the class leaves the student's classes
    @Test
    fun studentLeavesPaidClassWithReason() {
        val teacher = seedUser("9000000141", "Tara Teacher", "Teacher")
        val sam = seedUser("9000000142", "Sam Student", "Student")
        val physics = seedClass(teacher, "Physics", 500)
        seedClass(teacher, "Art", 0).also { seedRequest(sam, it, paid = false) }
        // Runs the request, approval, subscription, verification and completion steps, leaving Sam
        // enrolled and paid in Physics.
        seedPaidEnrolment(teacher, sam, physics)
        signIn("9000000142")
        try {
            click("Physics")
            openMenu()
            click(text(R.string.unEnrollClassButton))
            click(text(R.string.studentLeavingClassAcknowledgeContinueButton))
            click(text(R.string.reasonToLeaveClassOtherLabel))
            // Submitting with "Other" and no text written must be refused with the validation
            // message before a listed reason is chosen.
            click("Submit")
            waitFor("Please specify the reason")
            click(text(R.string.reasonToLeaveClassJoinedByMistakeLabel))
            click("Submit")
            waitFor(text(R.string.studentLeavingClassSubmittedDescription))
            assertTrue(sam !in server.store.classes[physics]!!.students)
            assertEquals(text(R.string.reasonToLeaveClassJoinedByMistakeLabel), server.store.classes[physics]!!.leaveReasons[sam])
        } finally { dump() }
    }
}
