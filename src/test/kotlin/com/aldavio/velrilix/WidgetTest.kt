package com.aldavio.velrilix

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.glance.ExperimentalGlanceApi
import androidx.glance.appwidget.compose
import androidx.test.core.app.ApplicationProvider
import com.aldavio.velrilix.util.DashboardWidget
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class WidgetTest : AppTestBase() {

    // J11: the widget shows the image of the day's title and the signed-in teacher's line (the
    // code's fixed earnings text, then the school from the backend); a tap opens MainActivity
    @Test
    fun widgetShowsTheImageOfTheDayAndTheTeachersLineAndOpensTheApp() {
        // The role is given in lower case here.
        val teacher = seedUser("9876555501", "Asha Rao", "teacher")
        // Sent with no user, as an admin call.
        callBackend("POST", "admin/imageOfTheDay", null, """{"imageUrl":"file:///pillars.png","title":"Pillars of Creation"}""")
        callBackend("POST", "api/v1/school", seedUser("9876555502", "Kiran Das", "teacher"),
            """{"id":"hill-view","name":"Hill View School","location":{"type":"Point","coordinates":[73.85,18.52],"name":"Pune","city":"Pune"}}""")
        callBackend("PUT", "api/v1/school", teacher, """{"schoolId":"hill-view","teachers":[{"id":"$teacher","name":"Asha Rao"}]}""")
        signIn("9876555501")
        // Waits for the school to load so the widget reads the signed-in teacher's data.
        waitFor("Hill View School")

        val widget = widgetView()
        val texts = textsOf(widget)
        assertTrue(texts.toString(), "Pillars of Creation" in texts)
        // Order matters: the earnings text must come before the school.
        assertEquals(texts.toString(), listOf("₹1500", "Hill View School"), texts.filter { it == "₹1500" || it == "Hill View School" })

        clickable(widget)!!.performClick()
        val opened = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
    }

    // J11 rules: with nobody signed in the widget is empty (nothing to tap); a student without a
    // school gets the student's fixed line and the no-school label
    @Test
    fun widgetIsEmptySignedOutAndShowsTheStudentsLine() {
        seedUser("9876555511", "Ravi Kumar", "student")
        callBackend("POST", "admin/imageOfTheDay", null, """{"imageUrl":"file:///pillars.png","title":"Pillars of Creation"}""")
        val signedOut = widgetView()
        assertEquals(emptyList<String>(), textsOf(signedOut))
        // Null means no view in the tree has a click listener.
        assertEquals(null, clickable(signedOut))

        signIn("9876555511")
        waitFor("Ravi Kumar")
        val texts = textsOf(widgetView())
        assertEquals(texts.toString(), listOf("No new messages", text(R.string.homeSchoolNotConfirmedLabel)),
            texts.filter { it == "No new messages" || it == "₹1500" || it == text(R.string.homeSchoolNotConfirmedLabel) })
    }

    /**
     * The views the widget gives the launcher (Glance's compose, as the app widget host's update
     * does); Glance draws on frames of the main thread's clock, which stands still here unless moved on.
     */
    @OptIn(ExperimentalGlanceApi::class, DelicateCoroutinesApi::class)
    private fun widgetView(): View {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Composed off the main thread so this thread can move the main looper's clock on below.
        val views = GlobalScope.async(Dispatchers.IO) { DashboardWidget().compose(context) }
        // At most 600 rounds of 50 ms of looper time and 20 ms of real sleep, about 30 s of clock
        // and 12 s of wall time.
        repeat(600) {
            if (!views.isCompleted) {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
                Thread.sleep(20)
            }
        }
        // getCompleted throws if composing has not finished by now. apply inflates the remote
        // views under a FrameLayout parent.
        return views.getCompleted().apply(context, FrameLayout(context))
    }

    /**
     * Texts are collected depth-first, in child order.
     */
    private fun textsOf(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the first view with a click listener, depth-first, or null when none has one.
     */
    private fun clickable(view: View): View? = when {
        view.hasOnClickListeners() -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { clickable(view.getChildAt(it)) }
        else -> null
    }
}
