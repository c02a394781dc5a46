package com.aldavio.velrilix

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.printToString
import androidx.test.espresso.Espresso
import backendstub.Checkout
import com.aldavio.velrilix.T4Seeds.seedClass
import com.aldavio.velrilix.T4Seeds.seedPaidEnrolment
import com.google.firebase.auth.PhoneAuthProvider
import com.velrilix.android.signin.R as SignInR
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

/** J43 (dashboard and monthly earnings), J44 (session preferences), J45 (bank details). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class DashboardTest : AppTestBase() {

    /**
     * runCatching keeps a failing tree dump in a finally block from hiding the test's own failure.
     */
    private fun dump() = runCatching { println("TREE:\n" + rule.onRoot().printToString(maxDepth = 60)) }

    /** Scrolls to the node whose text is exactly [text] and clicks it. */
    private fun clickScrolled(text: String) {
        rule.waitUntil(15_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(hasText(text))[0].performScrollTo().performClick()
    }

    /**
     * The server's store is shared with the stub server's threads, so reads lock on it; the !!
     * fails the test if the user is missing.
     */
    private fun user(uid: String) = synchronized(server.store) { server.store.users[uid]!! }

    /** Home's dashboard card, tapped on its title (its middle holds the school row, which opens the school page). */
    private fun openDashboard(phone: String) {
        signIn(phone)
        val title = text(R.string.homeDashboardLabel)
        // The unmerged tree lets the title node itself be clicked, not the card's centre, which
        // holds the school row.
        rule.waitUntil(15_000) { rule.onAllNodes(hasText(title), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(hasText(title), useUnmergedTree = true)[0].performClick()
        // The bank details box shows only once the dashboard is on screen.
        waitFor(text(R.string.dashboardBankDetailsLabel))
    }

    /** A session with the teacher that the student booked at the teacher's price and paid for. */
    private fun seedPaidSession(teacher: String, student: String, price: Int) {
        val session = sessionIdOf(requestSession(student, teacher, "Algebra help", 10, price))
        callBackend("GET", "api/v1/videoSession/acceptSession?sessionId=$session&accept=true", teacher)
        // The order amount is a hundred times the price, as a string: a price of 300 is sent as
        // "30000".
        val order = com.google.gson.JsonParser.parseString(callBackend("POST", "api/v1/payment/createOrder", student,
            """{"amount":"${price * 100}","studentId":"$student","teacherId":"$teacher"}""")).asJsonObject
        // The signature comes from the stub's Checkout over the order id and this payment id, so
        // verification accepts the payment.
        callBackend("POST", "api/v1/payment/verifyPaymentOrder", student,
            """{"paymentId":"pay_s","signature":"${Checkout.signOrder(order["orderId"].asString, "pay_s")}","receiptId":"${order["receiptId"].asString}"}""")
    }

    // J43: the dashboard's boxes open their pages; the earnings box shows the server's total and
    // opens this month's totals and breakdown (two paid classes and a paid session); an earlier
    // month refetches to none, and this month again to the totals
    @Test
    fun dashboardBoxesLeadToTheirPagesAndEarningsPerMonth() {
        val teacher = seedUser("9000000011", "Tara Teacher", "Teacher")
        val s1 = seedUser("9000000012", "Sam Student", "Student")
        val s2 = seedUser("9000000013", "Sia Student", "Student")
        val s3 = seedUser("9000000014", "Raj Student", "Student")
        seedPaidEnrolment(teacher, s1, seedClass(teacher, "Physics", 500))
        seedPaidEnrolment(teacher, s2, seedClass(teacher, "Chemistry", 700))
        seedSessionPreferences(teacher, price = 300, hours = listOf(10))
        seedPaidSession(teacher, s3, 300)
        openDashboard("9000000011")
        try {
            // 500 + 700 from the two paid classes plus 300 from the session gives 1,500.
            waitFor("₹1,500.00")
            listOf(
                text(R.string.dashboardSchoolCommunityLabel) to text(R.string.schoolPageTitle),
                text(R.string.dashboardUpcomingSessionsLabel) to text(R.string.upcomingSessionsPastSessionLabel),
                text(R.string.dashboardSessionPreferencesLabel) to text(R.string.save_session_preferences),
                text(R.string.dashboardBankDetailsLabel) to text(R.string.bankDetailsNoteLabel),
            ).forEach { (box, page) ->
                click(box)
                waitFor(page)
                Espresso.pressBack()
                // Waiting for the dashboard again keeps the next box's click on the dashboard, not
                // the page just left.
                waitFor(text(R.string.dashboardBankDetailsLabel))
            }
            click(text(R.string.dashboardYourEarningsLabel))
            waitFor(text(R.string.yourEarningsTotalEarningsLabel))
            waitFor("₹1,500.00")
            click(text(R.string.yourEarningsMonthEarningsDetailsLabel))
            waitFor("₹500.00")
            waitFor("₹700.00")
            waitFor("₹300.00")
            waitFor(text(R.string.yourEarningsPendingLabel))
            click(text(R.string.yourEarningsThisMonthLabel))
            // The month is matched by its full name in the default locale.
            val lastMonth = LocalDate.now().minusMonths(1).month.getDisplayName(TextStyle.FULL, Locale.getDefault())
            click(lastMonth)
            // Nothing was paid in the earlier month, so its fetch comes back empty.
            waitFor(text(R.string.yourEarningsNoEarningsThisMonthLabel))
            // The selector now shows the earlier month's name; choosing this month again must
            // refetch the totals.
            click(lastMonth)
            click(text(R.string.yourEarningsThisMonthLabel))
            waitFor("₹1,500.00")
        } finally { dump() }
    }

    // J44: the teacher picks two days, two hours and a price and saves; the server keeps them, the
    // dashboard shows them, and after the teacher signs out a student's booking screen offers them
    @Test
    fun sessionPreferencesAreSavedAndOffered() {
        val teacher = seedUser("9000000021", "Tara Teacher", "Teacher")
        val sam = seedUser("9000000022", "Sam Student", "Student")
        val maths = seedClass(teacher, "Maths", 0)
        callBackend("POST", "api/v1/classEnrollment/enrollIntoClass", sam, """{"classIds":["$maths"]}""")
        callBackend("POST", "api/v1/classEnrollment/enrollStudents", teacher, """{"classId":"$maths","studentIds":["$sam"]}""")
        val tomorrow = LocalDate.now().plusDays(1)
        // Tomorrow and the day after are two different weekdays, and tomorrow is a date the
        // student can still book.
        val days = listOf(tomorrow, tomorrow.plusDays(1)).map { it.dayOfWeek }
        openDashboard("9000000021")
        try {
            click(text(R.string.dashboardSessionPreferencesLabel))
            // Day chips carry English short names, such as "Mon".
            days.forEach { clickScrolled(it.getDisplayName(TextStyle.SHORT, Locale.ENGLISH)) }
            clickScrolled("9 AM")
            clickScrolled("10 AM")
            // The price field is the first editable node on this screen.
            rule.onAllNodes(hasSetTextAction())[0].performTextReplacement("₹450")
            click(text(R.string.save_session_preferences))
            // The days sit between these two pieces and change with the date, so the summary is
            // matched in two parts.
            waitFor("₹450 · ")
            waitFor(" · 9 AM, 10 AM")
        } finally { dump() }
        val prefs = user(teacher).sessionPrefs!!
        assertEquals("450", prefs["price"].asString)
        // Days are stored as ISO day numbers (Monday 1 to Sunday 7). Both sides are compared as
        // sets, so order does not count.
        assertEquals(days.map { it.value.toString() }.toSet(), prefs["preferredDays"].asJsonArray.map { it.asString }.toSet())
        // Hours are stored in 24-hour form: "9 AM" is kept as "9".
        assertEquals(setOf("9", "10"), prefs["preferredTimes"].asJsonArray.map { it.asString }.toSet())

        Espresso.pressBack()
        click(text(R.string.profileTabLabel))
        rule.waitUntil(15_000) { rule.onAllNodes(hasContentDescription(text(R.string.moreButtonDescription))).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(hasContentDescription(text(R.string.moreButtonDescription)))[0].performClick()
        click(text(R.string.signOutButton))
        waitFor(text(SignInR.string.signInTitle))
        type("9000000022")
        click(text(SignInR.string.enterPhoneNumberConfirmButton))
        waitFor(text(SignInR.string.enterOtpBody))
        // The auth stub keeps the last code it sent, so the student signs in without a real
        // message.
        type(PhoneAuthProvider.lastCodeSent!!)
        click(text(SignInR.string.enterOtpConfirmButton))
        try {
            click("Maths")
            click("Tara Teacher")
            click(text(R.string.profileBookCallButtonLabel))
            waitFor(text(R.string.bookVideSessionScheduleCallPriceValueLabel, 450.0))
            // Tomorrow is one of the chosen days, so its slots are the teacher's two hours, an
            // hour each.
            click(tomorrow.dayOfMonth.toString())
            waitFor("9 AM - 10 AM")
            waitFor("10 AM - 11 AM")
        } finally { dump() }
    }

    // J44 rule: a price above ₹3000 is refused: the field goes back to the stored price and saving
    // keeps the stored price on the server
    @Test
    fun sessionPriceAboveTheLimitIsRefused() {
        val teacher = seedUser("9000000051", "Tara Teacher", "Teacher")
        openDashboard("9000000051")
        click(text(R.string.dashboardSessionPreferencesLabel))
        waitFor("₹0")
        val field = rule.onAllNodes(hasSetTextAction())[0]
        field.performTextReplacement("₹5000")
        // Input above the limit is rejected outright and the stored ₹0 stays in the field.
        field.assertTextEquals("₹0")
        click(text(R.string.save_session_preferences))
        // Saving still writes preferences, so non-null prefs show that the save reached the
        // server.
        rule.waitUntil(15_000) { user(teacher).sessionPrefs != null }
        assertEquals("0", user(teacher).sessionPrefs!!["price"].asString)
    }

    // J45: the teacher fills the linked-account form from the dashboard; the server keeps the
    // details, the page shows them when opened again, and Home then lets the teacher add a paid class
    @Test
    fun bankDetailsCreateTheLinkedAccount() {
        val teacher = seedUser("9000000031", "Tara Teacher", "Teacher")
        openDashboard("9000000031")
        try {
            click(text(R.string.dashboardBankDetailsLabel))
            waitFor(text(R.string.bankDetailsNoteLabel))
            listOf("tara@example.com", "Tara Teacher", "123456789012", "HDFC0001234", "ABCDE1234F", "1 MG Road",
                "Bengaluru", "560001", "Karnataka").forEachIndexed { i, v -> type(v, i) }
            clickScrolled(text(R.string.bankDetailsVerifyButton))
            // The form is sent to the server only after the verify button is tapped.
            rule.waitUntil(15_000) { user(teacher).bank != null }
            val bank = user(teacher).bank!!
            assertEquals("HDFC0001234", bank["ifscCode"].asString)
            assertEquals("560001", bank["postalCode"].asString)
            Espresso.pressBack()
            click(text(R.string.dashboardBankDetailsLabel))
            waitFor("HDFC0001234")
            waitFor("Karnataka")
            Espresso.pressBack()
            // Two backs leave the bank page and then the dashboard, ending on Home.
            Espresso.pressBack()
            // Home refetches the profile on resume: the app's stored user then has the bank info
            rule.waitUntil(15_000) { runBlocking { TestBackend.entryPoint().authUseCase().getAuthenticatedUser()?.isBankInfoAvailable } == true }
            click(text(R.string.homeTeacherAddPaidClassButton))
            waitFor(text(R.string.addClassSelectPriceLabel))
        } finally { dump() }
    }

    // J45 rule: from Home's paid-class dialog, a form with a field left empty is refused and the
    // payment service's error is shown
    @Test
    fun bankDetailsWithAnEmptyFieldShowTheError() {
        val teacher = seedUser("9000000041", "Tara Teacher", "Teacher")
        signIn("9000000041")
        click(text(R.string.homeTeacherAddPaidClassButton))
        // Without bank details, the paid-class button opens a dialog asking for the account to be
        // verified.
        waitFor("Verify bank account")
        // hasText matches the whole text here, so the dialog's "Verify bank account" title is not
        // picked.
        rule.onAllNodes(hasText("Verify"))[0].performClick()
        waitFor(text(R.string.bankDetailsNoteLabel))
        // The fourth field, the IFSC, is left empty; empty values are skipped rather than typed.
        listOf("tara@example.com", "Tara Teacher", "123456789012", "", "ABCDE1234F", "1 MG Road", "Bengaluru", "560001", "Karnataka")
            .forEachIndexed { i, v -> if (v.isNotEmpty()) type(v, i) }
        clickScrolled(text(R.string.bankDetailsVerifyButton))
        waitFor(text(R.string.bankDetailsErrorLabel, "ifsc is required"))
        // A refused form must leave the server's user with no bank details.
        assertNull(user(teacher).bank)
    }
}
