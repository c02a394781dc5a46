package com.aldavio.velrilix.ui.routes.userclass.enrolledstudents.widgets

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Message
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.velrilix.android.data.model.Grade
import com.velrilix.android.data.model.SimpleUser
import com.velrilix.android.data.model.User
import com.aldavio.velrilix.R

/**
 * The lambdas are kept as single shared instances, so the same icon and preview content are reused
 * on every composition.
 */
@Suppress("composableNaming")
internal object ComposableSingletonsUserClassEnrolledStudentsScreen {
  /**
   * Used as icon content; the description comes from a string resource so it follows the device
   * locale.
   */
  val messageIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.AutoMirrored.Filled.Message,
      contentDescription = stringResource(R.string.messageButtonContentDescription)
    )
  }

  val moreIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.MoreVert, contentDescription = stringResource(R.string.moreButtonDescription))
  }

  /**
   * Every student list is empty and authUserId is null, so this renders the screen with no
   * students and no matching current user.
   */
  val previewWithoutStudents: @Composable () -> Unit = {
    UserClassEnrolledStudentsScreen(
      modifier = Modifier,
      userClass = User.UserClass(
        id = "",
        name = "",
        description = "",
        price = 0,
        freeSessions = 0,
        pictureUrl = "",
        grade = Grade.Eighth,
        teacher = SimpleUser(id = "", name = "Teacher Name", pictureUrl = ""),
        studentRequests = listOf(), requestedStudents = listOf(), archivedTopics = emptyList(), topics = emptyList(), students = emptyList()
      ),
      false,
      authUserId = null,
    )
  }

  /**
   * Same class as previewWithoutStudents, but the students list holds two students, and authUserId
   * "lakjs098" equals the first student's id, so this shows the case where the viewing user is one
   * of the listed students.
   */
  val previewWithStudents: @Composable () -> Unit = {
    UserClassEnrolledStudentsScreen(
      modifier = Modifier,
      userClass = User.UserClass(
        id = "",
        name = "",
        description = "",
        price = 0,
        freeSessions = 0,
        pictureUrl = "",
        grade = Grade.Eighth,
        teacher = SimpleUser(id = "", name = "Teacher Name", pictureUrl = ""),
        studentRequests = listOf(),
        requestedStudents = listOf(),
        archivedTopics = emptyList(),
        topics = emptyList(),
        students = listOf(
          SimpleUser(
            id = "lakjs098",
            name = "First Student",
            pictureUrl = ""
          ), SimpleUser(id = "092i03mn", name = "Student Name", pictureUrl = "")
        )
      ),
      false,
      authUserId = "lakjs098",
    )
  }
}
