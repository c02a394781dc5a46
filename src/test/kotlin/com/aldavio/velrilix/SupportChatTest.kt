package com.aldavio.velrilix

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.velrilix.android.data.cloud.response.SupportChatBoard
import com.velrilix.android.data.cloud.response.UserMessageBoardMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Date

/** The gallery's documents, as the system picker hands them over: a content Uri with its type. */
class PickedImagesProvider : ContentProvider() {
    /**
     * Only the type is answered. Content comes from the stream registered with the resolver, and
     * queries return null.
     */
    override fun onCreate() = true
    override fun getType(uri: Uri) = "image/png"
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SupportChatTest : AppTestBase() {

    private val store get() = FirebaseFirestore.getInstance()

    private fun messagesOf(boardId: String): List<UserMessageBoardMessage> =
        store.collection("supportChatBoardMessages").whereEqualTo("boardId", boardId).get().result.documents
            .mapNotNull { it.toObject(UserMessageBoardMessage::class.java) }

    /** Answers the picker the chat opened with a picture from the gallery. */
    private fun pickImage(name: String) {
        // The authority must match the "gallery" host of the picked uri.
        Robolectric.setupContentProvider(PickedImagesProvider::class.java, "gallery")
        val uri = Uri.parse("content://gallery/$name")
        val context = ApplicationProvider.getApplicationContext<Context>()
        // These bytes are what the resolver opens for the uri.
        shadowOf(context.contentResolver).registerInputStream(uri, byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10).inputStream())
        val activity = resumedActivity()
        // The chat must have asked for a picture with ACTION_GET_CONTENT.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        // The picked uri comes back as the result's data, as the system picker hands it over.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    /** The send button: the lowest unlabelled button on screen (the back arrow is unlabelled too). */
    private fun clickSend() {
        rule.waitForIdle()
        val nodes = rule.onAllNodes(unlabelledButton).fetchSemanticsNodes()
        // Largest bottom wins. On a tie the later node, drawn on top, is taken.
        val lowest = nodes.indices.maxWith(compareBy({ nodes[it].boundsInRoot.bottom }, { it }))
        rule.onAllNodes(unlabelledButton)[lowest].performClick()
    }

    // J39: the first open of support chat from Home creates the user's board; an empty send does
    // nothing; a text and a picture the user sends are stored and shown, support's answer shows
    // live, and the user deletes their own message
    @Test
    fun supportChatCreatesTheBoardSendsTextAndPictureAndDeletes() {
        val studentPhone = phoneOfThisAttempt("4001")
        val student = seedUser(studentPhone, "Sam Student", "Student")
        // No board exists before the chat is first opened.
        assertTrue(!store.collection("supportChatBoard").document(student).get().result.exists())

        signIn(studentPhone)
        clickDescribed(text(R.string.contactSupportButton))
        waitFor(text(R.string.customerSupport))
        rule.waitUntil(15_000) { store.collection("supportChatBoard").document(student).get().result.exists() }
        val board = store.collection("supportChatBoard").document(student).get().result.toObject(SupportChatBoard::class.java)!!
        assertEquals(student, board.id)

        clickSend() // with an empty field
        type("My payment did not go through")
        clickSend()
        rule.waitUntil(15_000) { messagesOf(student).any { it.message == "My payment did not go through" } }
        // Exactly one message, so the empty send stored nothing.
        assertEquals(1, messagesOf(student).size)

        // Support's answer is written straight into the store, and the chat must pick it up live.
        store.collection("supportChatBoardMessages").add(
            UserMessageBoardMessage(boardId = student, message = "Please send a screenshot", senderId = "support", createdDate = Date(), modifiedDate = null)
        ).result
        waitFor("Please send a screenshot")

        // The add-media icon has an empty content description.
        rule.onAllNodes(hasContentDescription(""))[0].performClick() // the add-media icon
        pickImage("receipt.png")
        // More than two unlabelled buttons means the media dialog is open over the chat.
        rule.waitUntil(15_000) { rule.onAllNodes(unlabelledButton).fetchSemanticsNodes().size > 2 }
        clickUnlabelledButton() // send from the media dialog, drawn last over the chat
        rule.waitUntil(15_000) { messagesOf(student).any { it.medias.isNotEmpty() } }
        val picture = messagesOf(student).single { it.medias.isNotEmpty() }.medias.single()
        // The picture is stored with the type "png".
        assertEquals("png", picture.type)
        assertTrue(picture.url.isNotEmpty())

        waitFor("My payment did not go through").performTouchInput { longClick() }
        click(text(R.string.delete))
        rule.waitUntil(15_000) { messagesOf(student).none { it.message == "My payment did not go through" } }
        waitUntilGone("My payment did not go through")
        // What is left, in the order sent: support's answer, then the picture (without the text sent before it).
        assertEquals(listOf("Please send a screenshot", ""), messagesOf(student).sortedBy { it.createdDate }.map { it.message })
    }
}
