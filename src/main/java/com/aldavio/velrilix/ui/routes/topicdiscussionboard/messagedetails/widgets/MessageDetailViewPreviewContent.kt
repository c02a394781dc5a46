/*
 * Holds a composable that renders MessageDetailView full-size with hard-coded sample data. It
 * passes an empty teacher user, a POST-type message sent by a teacher, and a no-op approve
 * callback.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.messagedetails.widgets

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.velrilix.android.data.model.TopicDiscussionBoard
import com.velrilix.android.data.model.User
import java.time.OffsetDateTime

internal var MessageDetailViewPreviewContent: @Composable () -> Unit =
    @Composable {
      MessageDetailView(
        modifier = Modifier.fillMaxSize(),
        user = User.Teacher.empty(),
        message =
          TopicDiscussionBoard.DiscussionBoardMessage(
            "1",
            "message",
            null,
            TopicDiscussionBoard.DiscussionBoardMessage.Type.POST,
            "1",
            TopicDiscussionBoard.DiscussionBoardMessage.Sender(
                userId = "1",
                profileType = User.Role.Teacher,
                name = "name",
                pictureUrl = "pictureUrl",
              ),
            OffsetDateTime.now(),
            null,
            null,
            identifier = "1",
          ),
        onApproveCLicked = MessageDetailViewEmptyLambda,
      )
    }
