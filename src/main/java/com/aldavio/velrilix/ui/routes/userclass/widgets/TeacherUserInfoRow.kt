/*
 * Draws a bordered card row with a circular avatar, the user's name, an optional id line and a
 * message button. Every value and the click handler come from the caller, and the composable keeps
 * no state of its own. The loading flag goes straight to the button, and the caller's modifier
 * applies only to the outer bordered box.
 */
package com.aldavio.velrilix.ui.routes.userclass.widgets

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Comment
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import coil.Coil

import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.ButtonIcon
import com.velrilix.android.signin.ui.theme.SecondaryButton
import com.velrilix.android.signin.ui.widgets.AsyncCoilImage
import com.aldavio.velrilix.R

@Composable
fun TeacherUserInfoRow(
    modifier: Modifier,
    userName: String,
    isLoadingNavigatingToTeacherMessage: Boolean,
    userId: String?,
    userImageUrl: String?,
    onMessageClicked: () -> Unit,
) {
    // The caller's modifier sets size and placement. The border is drawn on this box and the
    // padding on the inner one, so the content sits inside the border.
    Box(
        modifier = modifier
            .border(
                1.dp,
                MaterialTheme.colorScheme.outline,
                shape = RoundedCornerShape(AppDimensions.roundButtonLargeRadius)
            )
    ) {
        Box(
            modifier = Modifier.padding(
                horizontal = AppDimensions.marginLarge,
                vertical = AppDimensions.marginMedium
            )
        ) {
            Row {
                // The corner radius is 100dp, which is more than half of 48dp, so the bordered
                // square becomes a full circle.
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .border(
                            1.dp,
                            color = MaterialTheme.colorScheme.onBackground,
                            shape = RoundedCornerShape(100.dp)
                        ),
                ) {
                    val context = LocalContext.current
                    // A null userImageUrl is passed on as an empty string. The clip comes before
                    // fillMaxSize, so the cropped image fills and matches the circular border box.
                    AsyncCoilImage(
                        modifier = Modifier
                            .clip(RoundedCornerShape(100.dp))
                            .fillMaxSize(),
                        contentDescription = "",
                        imageLoader = Coil.imageLoader(LocalContext.current),
                        contentScale = ContentScale.Crop,
                        context = context,
                        thisImageUri = userImageUrl ?: ""
                    )
                }

                // With weight(1f) the column takes the width left over after the 48dp avatar and
                // the button, so a long name shrinks into that space and does not push the button
                // out.
                Column(
                    Modifier
                        .padding(
                            start = AppDimensions.screenMarginSide,
                            end = AppDimensions.screenMarginSide
                        )
                        .weight(1f)
                ) {
                    Text(
                        userName,
                        modifier = Modifier.padding(vertical = AppDimensions.screenMarginSideSmall),
                        style = MaterialTheme.typography.titleMedium,
                    )
                    // The second line is shown only when userId is non-null. An empty id still
                    // adds a padded, empty Text.
                    userId?.let {
                        Text(
                            it,
                            modifier = Modifier.padding(vertical = AppDimensions.screenMarginSideSmall),
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }

                // The widthIn(max = 141.dp) limit stops the button from taking space from the text
                // column. It is centred vertically so it lines up with the name column when that
                // column is taller.
                SecondaryButton(
                    text = stringResource(R.string.videoSessionDetailScreenMessageButton),
                    onClick = onMessageClicked,
                    icon = ButtonIcon(null, false, Icons.AutoMirrored.Outlined.Comment),
                    isLoading = isLoadingNavigatingToTeacherMessage,
                    modifier = Modifier
                        .widthIn(max = 141.dp)
                        .align(Alignment.CenterVertically)
                )

            }
        }
    }
}
