package com.aldavio.velrilix

import backendstub.Checkout
import com.razorpay.PaymentData
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

/**
 * The qualifiers fix one phone-sized screen, so which controls sit below the fold and need a
 * scroll stays the same on every run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class BookVideoSessionTest : AppTestBase() {

    private fun currentActivity() = resumedActivity() as MainActivity

    /**
     * Gives one status per matching session, so a one-entry list also proves no second session
     * with that title was created.
     */
    private fun statusOf(teacher: String, title: String) =
        server.store.sessions.values.filter { it.teacherId == teacher && it.title == title }.map { it.status }

    /** The send button sits below the fold: the user scrolls to it first. */
    private fun sendRequest() =
        waitFor(text(R.string.bookVideSessionScheduleCallSendRequestButtonLabel)).performScrollTo().performClick()

    /** Picks tomorrow and the slot [slot] on the booking screen. */
    private fun chooseTomorrowAt(slot: String) {
        // The same day number can show more than once on the screen, so the first match is taken;
        // on the 30th of April tomorrow is "1".
        rule.onAllNodesWithText(LocalDate.now().plusDays(1).dayOfMonth.toString())[0].performClick()
        waitFor(slot).performScrollTo().performClick()
    }

    // J40: the student opens the teacher's booking from the class page; the teacher's price and
    // hours come from the server; sending without a time slot shows the app's error; a request
    // becomes pending and can be cancelled; once the teacher accepts, the checkout gets the
    // server's order and its success result confirms the session
    @Test
    fun studentRequestsCancelsAndPaysForASession() {
        val teacher = seedUser("9000065001", "Tara Teacher", "Teacher")
        val student = seedUser("9000065002", "Sam Student", "Student")
        // The slots picked below, "10 AM - 11 AM" and "11 AM - 12 PM", come from these two hours.
        seedSessionPreferences(teacher, price = 500, hours = listOf(10, 11))
        // freeSessions is 0, so this class offers no free session and the booking goes through the
        // teacher's price.
        callBackend("POST", "api/v1/class", teacher,
            """{"title":"Maths Eight","description":"Numbers","grade":"Eighth","price":0,"freeSessions":0}""")
        val classId = server.store.classes.values.single { it.teacherId == teacher }.id
        // The student asked to join and the teacher let them in before this job.
        callBackend("POST", "api/v1/classEnrollment/enrollIntoClass", student, """{"classIds":["$classId"]}""")
        callBackend("POST", "api/v1/classEnrollment/enrollStudents", teacher, """{"classId":"$classId","studentIds":["$student"]}""")

        signIn("9000065002")
        click("Maths Eight")
        click("Tara Teacher")
        click(text(R.string.profileBookCallButtonLabel))
        // The label is filled with the Double 500.0, not the Int 500.
        waitFor(text(R.string.bookVideSessionScheduleCallPriceValueLabel, 500.0))
        type("Fractions", 0)
        type("Adding fractions", 1)
        sendRequest()
        // The error shows only as a toast, so the latest toast text is polled.
        rule.waitUntil(15_000) { ShadowToast.getTextOfLatestToast() == text(R.string.bookVideSessionScheduleCallSelectTimeSlotError) }

        chooseTomorrowAt("10 AM - 11 AM")
        sendRequest()
        waitFor(text(R.string.bookVideSessionWaitForTeacherApprovalTitleLabel))
        assertEquals(listOf("PENDING"), statusOf(teacher, "Fractions"))
        click(text(R.string.bookVideSessionScheduleCallCancelRequestButtonLabel))
        waitFor(text(R.string.bookVideSessionScheduleCallSendRequestButtonLabel))
        assertEquals(listOf("CANCELLED"), statusOf(teacher, "Fractions"))

        type("Decimals", 0)
        type("Rounding decimals", 1)
        chooseTomorrowAt("11 AM - 12 PM")
        sendRequest()
        waitFor(text(R.string.bookVideSessionWaitForTeacherApprovalTitleLabel))
        val session = server.store.sessions.values.single { it.title == "Decimals" }.id
        callBackend("GET", "api/v1/videoSession/acceptSession?sessionId=$session&accept=true", teacher)

        // The accept happened on the server alone; leaving and reopening the booking loads it
        // again with the payment button.
        androidx.test.espresso.Espresso.pressBack()
        click(text(R.string.profileBookCallButtonLabel))
        click(text(R.string.bookVideSessionScheduleConfirmMakePaymentButtonLabel, "500"))
        rule.waitUntil(15_000) { server.store.orders.values.any { it.sessionId == session } }
        val order = server.store.orders.values.single { it.sessionId == session }
        // 500 in paise: 500 × 100 = 50000.
        assertEquals(50000L, order.amountPaise)
        // The checkout opens with the server's order.
        val started = org.robolectric.Shadows.shadowOf(currentActivity())
        rule.waitUntil(15_000) { started.peekNextStartedActivity() != null }
        val checkout = started.nextStartedActivity
        assertEquals("com.razorpay.CheckoutActivity", checkout.component!!.className)
        // The OPTIONS extra is JSON, and its order_id must be the id of the order the server
        // created.
        assertEquals(order.id, org.json.JSONObject(checkout.getStringExtra("OPTIONS")!!).getString("order_id"))
        val paymentId = "pay_session_1"
        val data = PaymentData()
        // The setters are reached by reflection and made accessible first.
        PaymentData::class.java.getDeclaredMethod("setPaymentId", String::class.java).apply { isAccessible = true }.invoke(data, paymentId)
        // As the checkout answers for an order: the order id, the payment id and its signature.
        PaymentData::class.java.getDeclaredMethod("setOrderId", String::class.java).apply { isAccessible = true }.invoke(data, order.id)
        PaymentData::class.java.getDeclaredMethod("setSignature", String::class.java).apply { isAccessible = true }
            .invoke(data, Checkout.signOrder(order.id, paymentId))
        // The checkout never runs, so its success result is handed to the activity directly.
        currentActivity().onPaymentSuccess(paymentId, data)
        waitFor(text(R.string.bookVideSessionSessionBookedTitle))
        assertEquals(listOf("CONFIRMED"), statusOf(teacher, "Decimals"))
    }

    // J40 rule: a class's free session needs no checkout: the class page's free-session card leads
    // through the intro to a free request, and once the teacher accepts, Confirm books it without
    // an order
    @Test
    fun freeClassSessionIsConfirmedWithoutCheckout() {
        val teacher = seedUser("9000065003", "Tara Teacher", "Teacher")
        val student = seedUser("9000065004", "Sam Student", "Student")
        seedSessionPreferences(teacher, price = 500, hours = listOf(10, 11))
        callBackend("POST", "api/v1/class", teacher,
            """{"title":"Maths Eight","description":"Numbers","grade":"Eighth","price":0,"freeSessions":1}""")
        val classId = server.store.classes.values.single { it.teacherId == teacher }.id
        callBackend("POST", "api/v1/classEnrollment/enrollIntoClass", student, """{"classIds":["$classId"]}""")
        callBackend("POST", "api/v1/classEnrollment/enrollStudents", teacher, """{"classId":"$classId","studentIds":["$student"]}""")

        signIn("9000065004")
        click("Maths Eight")
        // This is the class page's free-session card.
        click("Talk to Mentor")
        click(text(R.string.bookVideSessionFreeSessionsNextButton))
        waitFor(text(R.string.bookVideSessionScheduleCallFreeLabel))
        type("Fractions", 0)
        type("Adding fractions", 1)
        chooseTomorrowAt("10 AM - 11 AM")
        sendRequest()
        waitFor(text(R.string.bookVideSessionWaitForTeacherApprovalTitleLabel))
        val session = server.store.sessions.values.single { it.title == "Fractions" }
        // A free session keeps price 0.0 and is tied to its class.
        assertEquals(listOf(0.0, classId), listOf(session.price, session.classId))
        callBackend("GET", "api/v1/videoSession/acceptSession?sessionId=${session.id}&accept=true", teacher)

        androidx.test.espresso.Espresso.pressBack()
        click("Talk to Mentor")
        waitFor(text(R.string.bookVideSessionConfirmBodyFreeLabel))
        // Only clickable nodes with this label are matched, and the first is scrolled into view
        // before the click.
        rule.onAllNodes(hasText(text(R.string.bookVideSessionScheduleConfirmWithoutPaymentButtonLabel)) and hasClickAction())[0]
            .performScrollTo().performClick()
        waitFor(text(R.string.bookVideSessionSessionBookedTitle))
        assertEquals(listOf("CONFIRMED"), statusOf(teacher, "Fractions"))
        // No order may exist, because the free session skips the checkout.
        assertEquals(0, server.store.orders.size)
    }
}
