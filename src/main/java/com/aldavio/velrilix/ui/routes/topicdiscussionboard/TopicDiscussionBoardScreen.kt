/*
 * Lays out a topic's discussion board: a Scaffold whose top bar shows the topic title and a back
 * button, over a full-size Box that holds the message list with the add-button container floating
 * at its bottom centre. All data and callbacks come in as parameters, so the screen keeps no state
 * beyond one remembered scroll connection and passes each click straight to the caller.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.tooling.preview.Preview
import com.velrilix.android.data.model.TopicDiscussionBoard.DiscussionBoardMessage
import com.velrilix.android.data.model.User
import com.velrilix.android.data.model.User.Role
import com.velrilix.android.data.model.User.UserClass
import com.velrilix.android.data.model.User.UserClass.Topic
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.AppTheme

/**
 * showAddDialog is only passed through, so the caller must flip it in response to the add
 * callbacks for the screen to recompose with the dialog.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopicDiscussionBoardScreen(
    user: User,
    topicDiscussionBoardMessages: List<DiscussionBoardMessage>,
    topic: Topic,
    showAddDialog: Boolean,
    addPostMessageClicked: () -> Unit,
    onEmptySectionClicked: () -> Unit,
    addYoutubeSkillTaskClicked: () -> Unit,
    addArticleSkillTaskClicked: () -> Unit,
    addQuestionMessageClicked: () -> Unit,
    addYouTubeNoteClicked: () -> Unit,
    addPicturesNoteClicked: () -> Unit,
    addPdfNoteClicked: () -> Unit,
    onDiscussionBoardMessageClicked: (DiscussionBoardMessage) -> Unit,
    onDiscussionBoardImageClicked: (DiscussionBoardMessage, String) -> Unit,
    onBackClicked: () -> Unit,
) {
    // Scaffold reports the top bar's space in paddingValues, and padding the Box with it keeps the
    // list from sliding under the app bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { TopicDiscussionBoardTitle(topic) },
                navigationIcon = { BackNavigationIcon(onBackClicked) }
            )
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // Connection handed to the messages list for its nested scrolling
            val nestedScrollConnection = remember {
                // The empty object keeps every default of NestedScrollConnection, which consumes
                // no scroll or fling, and remember keeps one instance across recompositions.
                object : NestedScrollConnection {}
            }
            DiscussionBoardMessagesContainer(
                Modifier.fillMaxSize(),
                topicDiscussionBoardMessages,
                onDiscussionBoardMessageClicked,
                onDiscussionBoardImageClicked,
                onEmptySectionClicked,
                topic,
                nestedScrollConnection
            )
            // Declared after the list, so the Box draws it on top of the messages. The two role
            // flags are separate type checks: a student gives true, false, a teacher false, true,
            // and any other role false, false.
            DiscussionBoardAddButtonContainer(
                Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = AppDimensions.screenMarginBottom),
                user.role is Role.Student,
                showAddDialog,
                user.role is Role.Teacher,
                addPostMessageClicked,
                addQuestionMessageClicked,
                addYoutubeSkillTaskClicked,
                addArticleSkillTaskClicked,
                addPicturesNoteClicked,
                addPdfNoteClicked,
                addYouTubeNoteClicked
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun Default() {
    // Default and DarkMode call the same helper with no arguments, so they render the same
    // content.
    SampleDefaultPreview()
}

@Preview(showBackground = true)
@Composable
private fun DarkMode() {
    SampleDefaultPreview()
}

@Composable
private fun SampleDefaultPreview() {
    AppTheme(content = DefaultPreviewContent)
}

/**
 * The long teacher message checks how the board wraps oversized text.
 */
@Preview(showBackground = true, name = "VeryLongMessage")
@Composable
fun VeryLongMessage() {
    AppTheme(content = LongMessageBoardContent)
}
