/*
 * Provides section titles, student rows, an empty state and a footer. Both row kinds draw the same
 * StudentRow and differ only in the action label and in the helper that builds the click handler
 * from the list and index. StudentRow lays out a round avatar, the name and grade, and the label
 * at the end, and the whole bordered card is clickable.
 */
package com.aldavio.velrilix.ui.routes.userclass.classenrollment.enrollstudents.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.Coil
import com.velrilix.android.data.model.DiscoverStudent
import com.velrilix.android.data.model.User
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.widgets.AsyncCoilImage
import com.aldavio.velrilix.R

/*
 * Sections and rows of EnrollStudentsScreen. A tap on a row opens that student's profile, where
 * the teacher accepts or adds the student.
 */

@Composable
internal fun PreLikesTitle() {
    // Both titles go through SectionTitle, so the headings share the same padding and style.
    SectionTitle(stringResource(R.string.enrollStudentsHighlightedStudentsTitle))
}

@Composable
internal fun EnrollSectionTitle() {
    SectionTitle(stringResource(R.string.discoverStudentsTitle))
}

@Composable
internal fun PreLikeStudentRow(
    onStudentProfileClicked: (DiscoverStudent) -> Unit,
    preLikes: List<DiscoverStudent>,
    index: Int,
    userClass: User.UserClass,
) {
    // index must be within preLikes, or the lookup throws IndexOutOfBoundsException; the click
    // handler is built from the same list and index.
    StudentRow(
        student = preLikes[index],
        actionLabel = stringResource(R.string.enrollStudentsHighlightedStudentsAcceptButtonLabel),
        onClick = ProfileClickAtIndex(onStudentProfileClicked, preLikes, index)
    )
}

@Composable
internal fun EnrollStudentRow(
    onStudentProfileClicked: (DiscoverStudent) -> Unit,
    usersToEnroll: List<DiscoverStudent>,
    index: Int,
    userClass: User.UserClass,
) {
    // Same shape as PreLikeStudentRow but over usersToEnroll, with the add label and
    // ProfileClickAtIndexCopy for the click.
    StudentRow(
        student = usersToEnroll[index],
        actionLabel = stringResource(R.string.enrollStudentsAddStudentButtonLabel),
        onClick = ProfileClickAtIndexCopy(onStudentProfileClicked, usersToEnroll, index)
    )
}

/**
 * Shown when there are neither requests nor students to enroll; the illustration takes a third of
 * the width in landscape and the full width otherwise.
 */
@Composable
internal fun EmptyEnrollState(isLandScape: Boolean, screenHeight: Dp, screenWidth: Dp) {
    // The minimum height is 300dp in landscape; in portrait it is the screen height less ten large
    // margins, for example 800dp - 10 × 16dp = 640dp if marginLarge were 16dp.
    Column(
        modifier = Modifier.heightIn(
            min = if (isLandScape) 300.dp else screenHeight - (AppDimensions.marginLarge * 10)
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            modifier = Modifier
                .width(if (isLandScape) screenWidth / 3 else screenWidth - (AppDimensions.marginLarge * 2))
                .padding(horizontal = AppDimensions.marginLarge),
            painter = painterResource(id = R.drawable.il_enrolled_students_empty),
            contentDescription = null,
            contentScale = if (isLandScape) ContentScale.Fit else ContentScale.FillWidth
        )
        Text(
            text = stringResource(R.string.enrollIntoClassesNoStudentsTitle),
            modifier = Modifier.padding(
                horizontal = AppDimensions.screenMarginSide,
                vertical = AppDimensions.marginLarge
            ),
            style = MaterialTheme.typography.titleLarge
        )
        Text(
            text = stringResource(R.string.enrollIntoClassesNoStudentsMessage),
            modifier = Modifier.padding(horizontal = AppDimensions.screenMarginSide),
            style = MaterialTheme.typography.labelMedium
        )
    }
}

/**
 * Keeps the last entry clear of the bottom edge.
 */
@Composable
internal fun EnrollFooter() {
    // An empty spacer with padding on all sides takes up twice marginMedium in each direction.
    Spacer(modifier = Modifier.padding(AppDimensions.marginMedium))
}

@Composable
private fun SectionTitle(text: String) {
    // The title fills the width, so the heading starts at the same side margin as the rows.
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppDimensions.screenMarginSide, vertical = AppDimensions.marginMedium),
        style = MaterialTheme.typography.titleMedium
    )
}

@Composable
private fun StudentRow(student: DiscoverStudent, actionLabel: String, onClick: () -> Unit) {
    // Modifier order matters here. The first padding is a margin outside the card, and clip and
    // border give the card its shape. clickable then covers only the clipped card, so the ripple
    // stays rounded, and the last padding is space inside the card.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppDimensions.screenMarginSide, vertical = AppDimensions.marginSmall)
            .clip(RoundedCornerShape(AppDimensions.roundRectangleMediumRadius))
            .border(
                1.dp,
                MaterialTheme.colorScheme.outlineVariant,
                RoundedCornerShape(AppDimensions.roundRectangleMediumRadius)
            )
            .clickable(onClick = onClick)
            .padding(AppDimensions.marginLarge),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 100dp corner radius on a 40dp box is capped at half the size, so the avatar is drawn
        // as a circle.
        AsyncCoilImage(
            modifier = Modifier
                .clip(RoundedCornerShape(100.dp))
                .size(40.dp),
            contentDescription = "",
            imageLoader = Coil.imageLoader(LocalContext.current),
            contentScale = ContentScale.Crop,
            context = LocalContext.current,
            thisImageUri = student.pictureUrl
        )
        // weight(1f) gives the name column all the width left after the avatar and the label, so
        // the label stays at the row's end.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = AppDimensions.marginMedium)
        ) {
            Text(text = student.name, style = MaterialTheme.typography.titleMedium)
            // The grade's value string shows under the name in a muted colour.
            Text(
                text = student.grade.value,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
        Text(
            text = actionLabel,
            style = MaterialTheme.typography.labelLarge,
            color = MaterialTheme.colorScheme.primary
        )
    }
}
