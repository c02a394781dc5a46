/*
 * Renders a class's enrolled students as a scrolling column, or an empty state when the class has
 * none. The public screen picks a branch from the size of userClass.students and hands each
 * student to the private UserBox row. UserBox compares authUserId with the student and teacher ids
 * to choose the label and which icon buttons appear. No state is held here: all taps go back to
 * the caller through the callback parameters. Two preview functions are each declared under a
 * light and a dark preview annotation.
 */
package com.aldavio.velrilix.ui.routes.userclass.enrolledstudents.widgets

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ripple
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.Coil
import com.velrilix.android.data.model.SimpleUser
import com.velrilix.android.data.model.User
import com.velrilix.android.data.utils.annotatedStringResource
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.AppTheme
import com.velrilix.android.signin.ui.theme.ButtonIcon
import com.velrilix.android.signin.ui.theme.PrimaryButton
import com.velrilix.android.signin.ui.widgets.AsyncCoilImage
import com.aldavio.velrilix.R

/**
 * Stateless: it reads userClass, canEnroll and authUserId on each composition and reports taps
 * only through the three callbacks, which default to no-ops. canEnroll controls whether the
 * find-students button is offered in both branches.
 */
@Composable
fun UserClassEnrolledStudentsScreen(
    modifier: Modifier,
    userClass: User.UserClass,
    canEnroll: Boolean,
    authUserId: String?,
    onFindStudentsClicked: () -> Unit = {},
    onStudentClicked: (SimpleUser) -> Unit = {},
    onMessageUserClicked: (SimpleUser) -> Unit = {},
) {
    // The whole screen scrolls as one column, so the for loop below composes a row for every
    // student at once rather than lazily.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        // Empty branch: title, illustration and, only when canEnroll is true, the find button plus
        // an explanatory body. With canEnroll false it shows just the title and the image.
        if (userClass.students.isEmpty()) {
            Text(
                text = stringResource(R.string.userClassEnrolledStudentsEmptyTitleLabel),
                modifier = Modifier.padding(
                    start = AppDimensions.screenMarginSide,
                    end = AppDimensions.screenMarginSide,
                    top = AppDimensions.marginLarge
                ),
                style = MaterialTheme.typography.titleMedium
            )
            // widthIn comes before padding, so the side margins are taken out of the 364 dp cap
            // rather than added to it. The image is then centred in the column.
            Image(
                painter = painterResource(R.drawable.il_enrolled_students_empty),
                contentDescription = null,
                modifier = Modifier
                    .widthIn(max = 364.dp)
                    .padding(
                        start = AppDimensions.screenMarginSide,
                        end = AppDimensions.screenMarginSide,
                        top = AppDimensions.marginLarge
                    )
                    .align(Alignment.CenterHorizontally),
            )
            // The find button and the body text that follows it are shown together or not at all.
            if (canEnroll) {
                PrimaryButton(
                    text = stringResource(R.string.userClassEnrolledStudentsEmptyButtonLabel),
                    onClick = onFindStudentsClicked,
                    modifier = Modifier
                        .widthIn(max = 364.dp)
                        .align(Alignment.CenterHorizontally)
                        .padding(
                            start = AppDimensions.screenMarginSide,
                            end = AppDimensions.screenMarginSide,
                            top = AppDimensions.marginLarge
                        ),
                    icon = ButtonIcon(R.drawable.ic_search, false),
                )
                // The bottom padding is twice marginLarge, so the empty state ends with extra
                // space below its last element.
                Text(
                    text = annotatedStringResource(id = R.string.userClassEnrolledStudentsEmptyBodyLabel),
                    modifier = Modifier.padding(
                        start = AppDimensions.screenMarginSide,
                        end = AppDimensions.screenMarginSide,
                        top = AppDimensions.marginLarge,
                        bottom = AppDimensions.marginLarge * 2
                    ),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        } else {
            // count picks the plural form and the same size is passed again as the format
            // argument. For example, 1 student selects the English "one" form and 3 selects
            // "other", each with the number filled in.
            Text(
                text = pluralStringResource(
                    id = R.plurals.userClassEnrolledStudentsCountLabel,
                    count = userClass.students.size,
                    userClass.students.size
                ),
                modifier = Modifier.padding(
                    start = AppDimensions.screenMarginSide,
                    end = AppDimensions.screenMarginSide,
                    top = AppDimensions.marginLarge
                ),
                style = MaterialTheme.typography.titleMedium
            )
            // For a non-empty class, the same find button sits between the count heading and the
            // list instead of after an illustration.
            if (canEnroll) {
                PrimaryButton(
                    text = stringResource(R.string.userClassEnrolledStudentsEmptyButtonLabel),
                    onClick = onFindStudentsClicked,
                    modifier = Modifier
                        .widthIn(max = 364.dp)
                        .align(Alignment.CenterHorizontally)
                        .padding(
                            start = AppDimensions.screenMarginSide,
                            end = AppDimensions.screenMarginSide,
                            top = AppDimensions.marginLarge
                        ),
                    icon = ButtonIcon(R.drawable.ic_search, false),
                )
            }
            // Rows follow the order of userClass.students, and each row gets the same authUserId
            // and userClass for its comparisons.
            for (user in userClass.students) {
                UserBox(onStudentClicked, user, authUserId, userClass, onMessageUserClicked)
            }
        }

    }

}

/**
 * Draws one student as a bordered, clickable pill holding an avatar, a name and an optional public
 * id line. It also shows icon buttons, but only for students other than the signed-in user.
 */
@Composable
private fun UserBox(
    onStudentClicked: (SimpleUser) -> Unit,
    user: SimpleUser,
    authUserId: String?,
    userClass: User.UserClass,
    onMessageUserClicked: (SimpleUser) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = AppDimensions.screenMarginSide,
                end = AppDimensions.screenMarginSide,
                top = AppDimensions.marginLarge
            )
    ) {
        // Remembered so the same interaction source survives recomposition and the ripple state is
        // not reset each time.
        val mutableInteractionSource = remember {
            MutableInteractionSource()
        }
        // The border and the clickable area share this Row's bounds, so a tap anywhere inside the
        // outline calls onStudentClicked. The bounded ripple is clipped to those bounds.
        Row(
            modifier = Modifier
                .border(
                    1.dp,
                    MaterialTheme.colorScheme.onSurfaceVariant,
                    RoundedCornerShape(CornerSize(AppDimensions.roundButtonLargeRadius))
                )
                .clickable(
                    interactionSource = mutableInteractionSource,
                    indication = ripple(bounded = true, radius = 10.dp)
                ) {
                    onStudentClicked(user)
                }
        ) {
            // The 56 dp minimum height keeps rows the same height whether or not the public id
            // line is present.
            Row(
                modifier = Modifier
                    .defaultMinSize(minWidth = 0.dp, minHeight = 56.dp)
                    .padding(
                        start = AppDimensions.marginMedium,
                        end = AppDimensions.marginMedium,
                        top = AppDimensions.marginSmall,
                        bottom = AppDimensions.marginSmall
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // clip is applied before size, and the 100 dp corner radius is clamped to half of
                // the 32 dp side, so the avatar is drawn as a circle. A null pictureUrl is
                // replaced with an empty string before it is passed on.
                AsyncCoilImage(
                    modifier = Modifier
                        .clip(RoundedCornerShape(100.dp))
                        .size(32.dp),
                    thisImageUri = user.pictureUrl?:"",
                    contentDescription = "",
                    imageLoader = Coil.imageLoader(LocalContext.current),
                    contentScale = ContentScale.Crop,
                    context = LocalContext.current,
                )
                // weight(1f) gives the text column the width left after the avatar and the
                // buttons. Long names are therefore cut to one ellipsized line instead of pushing
                // the buttons out.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(
                            start = AppDimensions.marginMedium,
                            end = AppDimensions.marginMedium
                        )
                ) {
                    // When the row is the signed-in user, the name is replaced with the localized
                    // "you" label.
                    Text(
                        text = if (authUserId == user.id) stringResource(R.string.userClassEnrolledStudentsYouLabel) else user.name,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.titleMedium
                    )
                    // The second line is composed only when publicId is non-null.
                    user.publicId?.run {
                        Text(
                            text = this,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
                // The signed-in user's own row gets no message buttons. Every other row gets at
                // least one.
                if (authUserId != user.id) {
                    IconButton(onClick = {
                        onMessageUserClicked(user)
                    }) {

                    }
                    // The class teacher gets a second action per student
                    if (userClass.teacher.id == authUserId) {
                        Spacer(modifier = Modifier.widthIn(min = AppDimensions.marginLarge))
                        // This extra button appears only when authUserId equals the class
                        // teacher's id. It invokes the same onMessageUserClicked callback as the
                        // first button, with the same student.
                        IconButton(onClick = {
                            onMessageUserClicked(user)
                        }) {

                        }
                    }
                }
            }

        }
    }
}





/**
 * Light and night annotations are paired so the preview renders in both themes. The background
 * colours match each mode.
 */
@Preview(
    name = "UserClassEnrolledStudentsScreenPreview",
    locale = "en-rUS",
    showBackground = true,
    showSystemUi = true,
    backgroundColor = 0xFFFFFBFE,
)
@Preview(
    name = "UserClassEnrolledStudentsScreenPreview",
    locale = "en-rUS",
    showBackground = true,
    showSystemUi = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    backgroundColor = 0xFF181818,
)
@Composable
private fun EmptyUserClassEnrolledStudentsScreenPreview() {
    AppTheme {

    }
}
/**
 * Same light and night pair as above, applied to the second preview function.
 */
@Preview(
    name = "UserClassEnrolledStudentsScreenPreview",
    locale = "en-rUS",
    showBackground = true,
    showSystemUi = true,
    backgroundColor = 0xFFFFFBFE,
)
@Preview(
    name = "UserClassEnrolledStudentsScreenPreview",
    locale = "en-rUS",
    showBackground = true,
    showSystemUi = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    backgroundColor = 0xFF181818,
)
@Composable
private fun UserClassEnrolledStudentsScreenPreview() {
    AppTheme {

    }
}
