/*
 * Feeds TopicDiscussionBoardScreen a fixed board whose two messages differ greatly in length. The
 * board has a student and a teacher, both made by empty(). The student posts a short greeting and
 * the teacher posts a reply several hundred characters long. It also has a placeholder topic and
 * one named no-op object for each of the eleven callbacks. The object is itself a composable
 * function type, so it can be passed wherever composable content is expected, and it draws that
 * screen each time it is invoked.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard

import androidx.compose.runtime.Composable
import com.velrilix.android.data.model.QuizGame
import com.velrilix.android.data.model.TopicDiscussionBoard
import com.velrilix.android.data.model.User
import java.time.OffsetDateTime

/**
 * As a singleton implementing the function type, one shared instance serves every caller. It keeps
 * no state, so each invocation rebuilds the users, messages and topic from scratch.
 */
internal object LongMessageBoardContent : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // The student is the viewer passed first to the screen and also the author of the first
        // message. Its uid fills both uid slots of that message and its Sender. orEmpty turns a
        // null name into an empty string, so Sender always receives a non-null name.
        val student = User.Student.empty()
        val teacher = User.Teacher.empty()
        // Every argument is positional, so the eleven callbacks must stay in the screen's
        // parameter order. Swapping two objects of the same shape, such as two () -> Unit objects,
        // still compiles but wires up the wrong action. Each message stamps OffsetDateTime.now()
        // when this runs, so the times shift on every recomposition.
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
                    "I am going to do it. I have made up my mind. These are the first few words of the new… the best … the Longest Text In The Entire History Of The Known Universe! This Has To Have Over 35,000 words the beat the current world record set by that person who made that flaming chicken handbooky thingy. I might just be saying random things the whole time I type in this so you might get confused a lot. I just discovered something terrible. autocorrect is on!! no!!! this has to be crazy, so I will have to break all the English language rules and the basic knowledge of the average human being. I am not an average human being, however I am special. no no no, not THAT kind of special ;). Why do people send that wink face! it always gives me nightmares! it can make a completely normal sentence creepy.",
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
            NoOpAddPostClick,
            NoOpEmptySectionClick,
            NoOpAddVideoSkillTaskClick,
            NoOpAddArticleSkillTaskClick,
            NoOpAddQuestionClick,
            NoOpAddVideoNoteClick,
            NoOpAddPicturesNoteClick,
            NoOpAddPdfNoteClick,
            NoOpMessageClick,
            NoOpImageClick,
            NoOpBackClick,
        )
    }
}
