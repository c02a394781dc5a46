package com.aldavio.velrilix

import android.webkit.WebView
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.node.InteroperableComposeUiNode
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import com.aldavio.velrilix.ui.routes.matchprofile.MatchProfileRoute
import com.aldavio.velrilix.ui.routes.matchprofile.call.CallWebViewJavascriptInterface
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.velrilix.android.data.model.ConversationCall
import com.velrilix.android.data.model.ConversationMessage
import com.velrilix.android.data.model.User
import com.velrilix.android.data.utils.LocalResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.OffsetDateTime

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class MatchRoutesTest : AppTestBase() {

    private val database get() = FirebaseDatabase.getInstance()

    /** The value stored at [path] in the Realtime Database stand-in, as a listener first sees it. */
    private fun valueAt(path: String): Any? {
        // This stays null if no data callback arrives before the main looper goes idle, or if the
        // read is cancelled.
        var value: Any? = null
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { value = snapshot.value }
            override fun onCancelled(error: DatabaseError) {}
        }
        // The first callback carries the current value. The listener is removed right after, so
        // later changes are not seen.
        database.getReference(path).addValueEventListener(listener)
        rule.waitForIdle()
        database.getReference(path).removeEventListener(listener)
        return value
    }

    /** The WebView the call screen hosts its page in. */
    @OptIn(androidx.compose.ui.InternalComposeUiApi::class)
    private fun callPage(): WebView {
        // This finds the node whose interop view is the WebView.
        val hostsPage = SemanticsMatcher("hosts the call page") {
            (it.layoutInfo as? InteroperableComposeUiNode)?.getInteropView() is WebView
        }
        // The unmerged tree is searched so the hosting node is found even when a parent merges its
        // semantics.
        rule.waitUntil(15_000) { rule.onAllNodes(hostsPage, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        val node = rule.onAllNodes(hostsPage, useUnmergedTree = true).fetchSemanticsNodes().first()
        return (node.layoutInfo as InteroperableComposeUiNode).getInteropView() as WebView
    }

    /**
     * The cast throws when the lookup fails, so a failed lookup stops the test.
     */
    private fun profile(uid: String): User = runBlocking {
        (TestBackend.entryPoint().userRepository().getUserProfile(uid) as LocalResult.Success).data
    }

    // Match routes (legacy J46): nothing in the app navigates to MatchProfileRoute (and no screen
    // lists matches), so the test navigates as a ViewModel would, through the shared
    // RouteNavigator, with the user's match filled in. The match profile opens the
    // conversation, whose messages come from the Realtime Database; a blank draft can't be sent, a
    // message is stored and reported through messageSent; the call screen reports callInitiated
    // and marks the call in progress when the page says the peer connected, its toggles reach the
    // page, and leaving goes back and takes the user off the call
    @Test
    fun matchProfileConversationAndCallWork() {
        val teacher = seedUser("9000066001", "Tara Teacher", "Teacher")
        val student = seedUser("9000066002", "Sam Student", "Student")
        signIn("9000066002")
        waitFor("Sam Student")
        val activity = resumedActivity() as MainActivity
        // The teacher's app opened the conversation and wrote first.
        database.getReference("conversations/conv-1").setValue(ConversationCall("conv-1").toMap())
        // push() gives the message its own key. The message is stored as a Gson JSON string.
        database.getReference("conversations/conv-1/messages").push()
            .setValue(activity.gson.toJson(ConversationMessage("conv-1", "Hello Sam", teacher, OffsetDateTime.now())))
        // The route needs the match that ties the teacher to conv-1. The fetched profile is copied
        // with that match added.
        val me = (profile(student) as User.Student).copy(matches = listOf(User.Match(teacher, "conv-1")))

        // The ViewModelProvider on the activity returns the same MainViewModel the activity
        // navigates with.
        val navigator = ViewModelProvider(activity)[MainActivity.MainViewModel::class.java]
        // The route is sent on the main thread once the UI is idle.
        rule.runOnIdle { navigator.navigateToRoute(MatchProfileRoute.route(activity.gson, me, profile(teacher))) }
        waitFor("Tara Teacher")
        click(text(R.string.conversationsButton))
        waitFor("Hello Sam")
        val send = hasContentDescription(text(R.string.sendMessageButtonDescription))
        rule.waitUntil(15_000) { rule.onAllNodes(send).fetchSemanticsNodes().isNotEmpty() }
        assertFalse(rule.onAllNodes(send and isEnabled()).fetchSemanticsNodes().isNotEmpty()) // blank draft
        type("Hi Tara, see you at five")
        rule.onAllNodes(send)[0].performClick()
        waitFor("Hi Tara, see you at five")
        rule.waitUntil(15_000) {
            // The server writes its store from its own thread, so reads lock on it.
            synchronized(server.store) { server.store.conversationEvents.any { it["event"].asString == "messageSent" } }
        }
        // single() also proves that sending produced exactly one event before the call.
        val sent = synchronized(server.store) { server.store.conversationEvents.single() }
        assertEquals(listOf(student, "conv-1", teacher, "Hi Tara, see you at five"),
            listOf("uid", "conversationId", "matchId", "message").map { sent[it].asString })

        clickDescribed(text(R.string.callButtonDescription))
        val webView = callPage()
        // The call page reports the other side connected, as its script does.
        (shadowOf(webView).getJavascriptInterface("Android") as CallWebViewJavascriptInterface).onPeerConnected()
        rule.waitUntil(15_000) {
            synchronized(server.store) { server.store.conversationEvents.any { it["event"].asString == "callInitiated" } }
        }
        // valueAt reads once, so it is polled until the flag turns true.
        rule.waitUntil(15_000) { (valueAt("conversations/conv-1") as? Map<*, *>)?.get("inProgress") == true }
        assertEquals(listOf(student), (valueAt("conversations/conv-1") as Map<*, *>)["onCall"])
        clickDescribed(text(R.string.videoOnButtonDescription))
        rule.waitForIdle()
        assertEquals("javascript:toggleVideo(\"false\")", shadowOf(webView).lastLoadedUrl)
        clickDescribed(text(R.string.backButtonDescription))
        waitFor("Hi Tara, see you at five")
        // Leaving blanks the page and takes the user off the call.
        rule.waitUntil(15_000) { (valueAt("conversations/conv-1") as? Map<*, *>)?.get("inProgress") == false }
        // The WebView is kept after leaving, and its last load must be the blank page.
        assertEquals("about:blank", shadowOf(webView).lastLoadedUrl)
    }
}
