/*
 * Chooses between a centered progress spinner and the enrolled students screen based on the view
 * model's UiState. The click callbacks pass straight through to that screen, which also receives
 * who may enroll others and the signed-in user's id.
 */
package com.aldavio.velrilix.ui.routes.userclass.enrolledstudents

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.velrilix.android.data.model.SimpleUser
import com.aldavio.velrilix.ui.routes.userclass.enrolledstudents.widgets.UserClassEnrolledStudentsScreen

/**
 * The enrolled students list once the class is loaded, a spinner before that. Only the class's
 * teacher gets the button to find more students.
 */
@Composable
fun EnrolledStudentsContent(
    modifier: Modifier,
    state: EnrolledStudentsViewModel.UiState,
    onMessageUserClicked: (SimpleUser) -> Unit,
    onFindStudentsClicked: () -> Unit,
    onStudentClicked: (SimpleUser) -> Unit,
) {
    // Copied into a local so the null check below smart-casts it to non-null for the screen call.
    val userClass = state.userClass
    // The spinner stays up while loading, even if a class is already present, and also whenever no
    // class has arrived.
    if (state.isLoading || userClass == null) {
        Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    } else {
        // canEnroll is true only when the signed-in user's uid equals the class teacher's id.
        // authUserId is passed as null when there is no signed-in user.
        UserClassEnrolledStudentsScreen(
            modifier = modifier,
            userClass = userClass,
            canEnroll = state.authUser?.uid == userClass.teacher.id,
            authUserId = state.authUser?.uid,
            onFindStudentsClicked = onFindStudentsClicked,
            onStudentClicked = onStudentClicked,
            onMessageUserClicked = onMessageUserClicked,
        )
    }
}
