/*
 * Builds the same board as LongMessageBoardContent, with the same users, topic and false flag.
 * Here both messages are short greetings, and the callbacks are inline empty lambdas instead of
 * the named NoOp objects.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard

import androidx.compose.runtime.Composable
import com.velrilix.android.data.model.QuizGame
import com.velrilix.android.data.model.TopicDiscussionBoard
import com.velrilix.android.data.model.User
import java.time.OffsetDateTime

internal object ShortMessagesBoardContent : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // These users are created again on each recomposition, as are the message list and
        // timestamps, since nothing here is remembered.
        val student = User.Student.empty()
        val teacher = User.Teacher.empty()
        // The lambdas match the screen's parameters by position, just like the NoOp objects in the
        // long variant. The ninth, {}, uses an implicit parameter because that callback takes one
        // message. The tenth names and ignores two parameters to fit the message-and-string
        // callback.
        TopicDiscussionBoardScreen(
            student,
            listOf(
                TopicDiscussionBoard.DiscussionBoardMessage(
                    student.uid,
                    "Hello!",
                    "",
                    TopicDiscussionBoard.DiscussionBoardMessage.Type.POST,
                    student.uid,
                    TopicDiscussionBoard.DiscussionBoardMessage.Sender(
                        userId = student.uid,
                        profileType = student.role,
                        name = student.name.orEmpty(),
                        pictureUrl = student.pictureUrl,
                    ),
                    OffsetDateTime.now(),
                    null,
                    null,
                ),
                TopicDiscussionBoard.DiscussionBoardMessage(
                    teacher.uid,
                    "Hi, how's it going?",
                    "",
                    TopicDiscussionBoard.DiscussionBoardMessage.Type.POST,
                    teacher.uid,
                    TopicDiscussionBoard.DiscussionBoardMessage.Sender(
                        userId = teacher.uid,
                        profileType = teacher.role,
                        name = teacher.name.orEmpty(),
                        pictureUrl = teacher.pictureUrl,
                    ),
                    OffsetDateTime.now(),
                    null,
                    null,
                ),
            ),
            User.UserClass.Topic(
                "",
                "Topic Name",
                "Description",
                "",
                emptyList<String>(),
                emptyList<QuizGame>(),
            ),
            false,
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            { _, _ -> },
            {},
        )
    }
}
