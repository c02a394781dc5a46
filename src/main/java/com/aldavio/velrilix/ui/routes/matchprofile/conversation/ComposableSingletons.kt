package com.aldavio.velrilix.ui.routes.matchprofile.conversation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

import com.velrilix.android.data.model.Conversation
import com.velrilix.android.data.model.ConversationCall
import com.velrilix.android.data.model.ConversationMessage
import com.velrilix.android.data.model.User

import java.time.OffsetDateTime

/**
 * The key identifies this lambda to the Compose runtime, so it must differ from
 * longMessageConversationPreview's key. Passing false marks the lambda as not tracked.
 */
val conversationPreview = composableLambdaInstance(
    -1718473428,
    false,
) @Composable {
    // The first element is the student and the second is the teacher. The argument mapping below
    // depends on that order.
    val participants = Pair(User.Student.empty(), User.Teacher.empty())
    // Both the conversation id and the sender come from participant uids, and every callback is a
    // no-op, so input and back taps change nothing. createdDate calls now(), so the times shift each
    // time this runs.
    MatchProfileConversationScreen(
        teacher = participants.second,
        student = participants.first,
        conversation = Conversation(
            "",
            conversationMessages = mutableListOf(
                ConversationMessage(
                    conversationId = participants.first.uid,
                    message = "Hello!",
                    senderUserId = participants.first.uid,
                    createdDate = OffsetDateTime.now()
                ), ConversationMessage(
                    conversationId = participants.second.uid,
                    message = "Hi, how's it going?",
                    senderUserId = participants.second.uid,
                    createdDate = OffsetDateTime.now()
                )
            ),
            conversationCall = ConversationCall(
                conversationId = "",
                inProgress = false,
                onCall = emptyList(),
            )
        ),
        mode = false,
        messageLoading = true,
        action = { },
        onInputChange = { _, _ -> },
        onBackClick = { },
    )
}
/**
 * This key must stay distinct from conversationPreview's key.
 */
val longMessageConversationPreview = composableLambdaInstance(
    -538389022,
    false,
) @Composable {
    val participants = Pair(User.Student.empty(), User.Teacher.empty())
    // Unlike conversationPreview, the conversation ids are fixed strings that match neither uid. The
    // third message has an empty sender and a very long text.
    MatchProfileConversationScreen(
        teacher = participants.second,
        student = participants.first,
        conversation = Conversation(
            "",
            conversationMessages = mutableListOf(
                ConversationMessage(
                    conversationId = "conversation1",
                    message = "Hello!",
                    senderUserId = participants.first.uid,
                    createdDate = OffsetDateTime.now()
                ), ConversationMessage(
                    conversationId = "conversation2",
                    message = "Hi, how's it going?",
                    senderUserId = participants.second.uid,
                    createdDate = OffsetDateTime.now()
                ), ConversationMessage(
                    conversationId = "conversation3",
                    message = "I am going to do it. I have made up my mind. These are the first few words of the new… the best … the Longest Text In The Entire History Of The Known Universe! This Has To Have Over 35,000 words the beat the current world record set by that person who made that flaming chicken handbooky thingy. I might just be saying random things the whole time I type in this so you might get confused a lot. I just discovered something terrible. autocorrect is on!! no!!! this has to be crazy, so I will have to break all the English language rules and the basic knowledge of the average human being. I am not an average human being, however I am special. no no no, not THAT kind of special ;). Why do people send that wink face! it always gives me nightmares! it can make a completely normal sentence creepy.",
                    senderUserId = "",
                    createdDate = OffsetDateTime.now()
                )
            ),
            conversationCall = ConversationCall(
                conversationId = "",
                inProgress = false,
                onCall = emptyList(),
            )

        ),
        mode = false,
        messageLoading = true,
        action = { },
        onInputChange = { _, _ -> },
        onBackClick = { },
    )
}
