package com.aldavio.velrilix.ui.routes.school.messagedetails.widgets

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.velrilix.android.data.model.SchoolDiscussionBoardMessage
import com.velrilix.android.data.model.User
import java.time.OffsetDateTime

/**
 * Preview with fixed placeholder data and a current timestamp.
 */
@Composable
internal fun SchoolMessageDetailViewPreview() {
    // Sample message for rendering the view; the trailing null is passed positionally after the
    // named createdDate, so it must stay last in the constructor order.
    SchoolMessageDetailView(
        message = SchoolDiscussionBoardMessage(
            schoolId = "1",
            message = "message",
            isAnonymous = false,
            sender = SchoolDiscussionBoardMessage.Sender(
                "1",
                User.Role.Teacher,
                "name",
                "pictureUrl"
            ),
            createdDate = OffsetDateTime.now(),
            null
        ),
        modifier = Modifier.fillMaxSize()
    )
}
