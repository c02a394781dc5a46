/*
 * Renders one class as a fixed 174 by 104 dp clickable card on the home screen. It shows the class
 * name, the grade, a paid icon when the class has a price, and a status line at the bottom. A tap
 * sends the user and class back through onClassClicked. The status line depends first on isRequest
 * and then on whether the viewing user teaches the class.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.velrilix.android.data.model.User
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.AutoResizeText
import com.aldavio.velrilix.R

@Composable
fun HomeScreenClassTile(
    modifier: Modifier,
    user: User,
    userClass: User.UserClass,
    isRequest: Boolean,
    onClassClicked: (User, User.UserClass) -> Unit
) {
    // The caller's modifier is chained before the click, background and size, so any padding it
    // carries sits outside the tappable card. A pending request draws the surface colour at 80%
    // alpha, which dims the card.
    Column(
        modifier = modifier
            .clickable {
                // Both the user and the class go to the handler, so the caller can act on this
                // tile without keeping its own state.
                onClassClicked(user, userClass)
            }
            .background(
                color = if (isRequest) MaterialTheme.colorScheme.surfaceContainer.copy(alpha = 0.8f) else
                    MaterialTheme.colorScheme.surfaceContainer,
                shape = RoundedCornerShape(AppDimensions.roundRectangleRadius)
            )
            .size(width = 174.dp, height = 104.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(horizontal = AppDimensions.marginLarge),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The weight of 1 gives this column all the width the icon leaves, so the 24 dp icon
            // keeps its size and the text gives way.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The name stays on one line, and the end padding keeps it clear of the paid icon.
                AutoResizeText(
                    text = userClass.name,
                    fontSize = MaterialTheme.typography.labelLarge.fontSize,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelLarge,
                    modifier = Modifier.padding(end = AppDimensions.marginMedium)
                )
                Text(
                    text = userClass.grade.name,
                    modifier = Modifier.padding(top = AppDimensions.marginSmall, end = AppDimensions.marginMedium),
                    maxLines = 1,
                    style = MaterialTheme.typography.labelMedium
                )
            }
            // The icon appears only for a positive price, so a free class with price 0 shows none.
            // It is pinned to the top of the row instead of centred.
            if (userClass.price > 0) {
                Image(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_paid_class_round_rupee),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp).align(Alignment.Top)
                )
            }
        }
        Text(
            text =
                when (isRequest) {
                    // A pending request replaces the status line for every user, whether teacher
                    // or student.
                    true -> {
                        stringResource(R.string.homeClassTileRequestPendingLabel)
                    }

                    else -> {
                        // The teacher test compares the signed-in uid with the class teacher's id.
                        // For example, a teacher with 3 students sees the count label filled with
                        // 3.
                        if (user.uid == userClass.teacher.id) {
                            // A teacher sees the count once any student is enrolled; with 0 the
                            // enroll prompt is shown instead.
                            if (userClass.students.size > 0) {
                                stringResource(R.string.homeClassTileStudentCountLabel, userClass.students.size)
                            }
                            else {
                                stringResource(R.string.homeClassTileStudentsEnrollLabel)
                            }
                        }
                        else {
                            // A user who does not teach the class always sees the count, even when
                            // it is 0.
                            stringResource(R.string.homeClassTileStudentCountLabel, userClass.students.size)
                        }
                    }
                },
            modifier = Modifier.padding(AppDimensions.marginLarge),
            maxLines = 1,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
