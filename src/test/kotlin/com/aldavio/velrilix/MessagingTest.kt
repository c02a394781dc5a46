package com.aldavio.velrilix

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import com.google.firebase.firestore.FirebaseFirestore
import com.velrilix.android.data.cloud.response.UserMessageBoard
import com.velrilix.android.data.cloud.response.UserMessageBoardMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class MessagingTest : AppTestBase() {

    private val store get() = FirebaseFirestore.getInstance()

    /** The texts of a board's messages, as the other user's app reads them. */
    private fun messagesOf(collection: String, boardId: String): List<String> =
        store.collection(collection).whereEqualTo("boardId", boardId).get().result.documents
            .mapNotNull { it.toObject(UserMessageBoardMessage::class.java)?.message }

    /** A message that [senderId] sends on a board through the Firestore stand-in. */
    private fun sendAs(collection: String, senderId: String, boardId: String, text: String) {
        store.collection(collection).add(
            UserMessageBoardMessage(boardId = boardId, message = text, senderId = senderId, createdDate = Date(), modifiedDate = null)
        ).result
    }

    // J38: a board the teacher opened with the student is listed live, its messages show, the
    // student's message reaches the teacher, an empty send does nothing, and a deleted one goes
    @Test
    fun directMessagesAreListedSentAndDeleted() {
        val studentPhone = phoneOfThisAttempt("3002")
        val teacher = seedUser(phoneOfThisAttempt("3001"), "Tara Teacher", "Teacher")
        val student = seedUser(studentPhone, "Sam Student", "Student")
        val boardId = listOf(teacher, student).sorted().joinToString("_")
        // The teacher's app creates the board and writes first.
        store.collection("userMessageBoard").document(boardId).set(
            UserMessageBoard(
                id = boardId,
                users = listOf(
                    UserMessageBoard.UserInformation(teacher, "", "Tara Teacher", "", "Teacher"),
                    UserMessageBoard.UserInformation(student, "", "Sam Student", "", "Student"),
                ),
                userIds = listOf(teacher, student).sorted(),
                lastMessage = "Welcome to the class",
                lastActivityTime = Date(),
            )
        ).result
        sendAs("userMessageBoardMessages", teacher, boardId, "Welcome to the class")
        sendAs("userMessageBoardMessages", teacher, boardId, "Bring your notebook")

        signIn(studentPhone)
        clickDescribed(text(R.string.messagesListTitle))
        click("Tara Teacher")
        waitFor("Welcome to the class")
        waitFor("Bring your notebook")

        clickUnlabelledButton() // send with an empty field
        type("Thank you, see you tomorrow")
        clickUnlabelledButton()
        rule.waitUntil(15_000) { "Thank you, see you tomorrow" in messagesOf("userMessageBoardMessages", boardId) }
        assertEquals(3, messagesOf("userMessageBoardMessages", boardId).size)

        sendAs("userMessageBoardMessages", teacher, boardId, "Great")
        waitFor("Great")

        click("Thank you, see you tomorrow")
        click(text(R.string.delete))
        rule.waitUntil(15_000) { "Thank you, see you tomorrow" !in messagesOf("userMessageBoardMessages", boardId) }
        waitUntilGone("Thank you, see you tomorrow")

        // New messages push the first one out of the live page; it stays listed below them
        (1..8).forEach { sendAs("userMessageBoardMessages", teacher, boardId, "Note $it") }
        waitFor("Note 8")
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("Welcome to the class"))
    }

}
