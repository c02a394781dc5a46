/*
 * Renders a row of three outlined buttons under a message: a view counter, a like button with its
 * count, and a dislike button with no count. The caller passes in the counts, the user's like and
 * dislike flags, and two click callbacks. The composable keeps no state of its own and only
 * forwards taps. Because of that, a button's highlighted look changes only when the caller
 * recomposes it with new flags.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.messagedetails.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.RemoveRedEye
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.ButtonIcon
import com.velrilix.android.signin.ui.theme.SmallerOutlinedButton
import com.aldavio.velrilix.R

/**
 * Null counts are shown as "0", so callers can pass counts before they have loaded. likedByUser
 * and dislikedByUser only set each button's selected look and are not checked against each other
 * here.
 */
@Composable
fun MessageLikeDislikeButtonsContainer(
    modifier: Modifier,
    viewsCount: Int?,
    likesCount: Int?,
    likedByUser: Boolean,
    likeMessageClicked: () -> Unit,
    dislikeMessageClicked: () -> Unit,
    dislikedByUser: Boolean
) {
    // There is no bottom padding, so whatever follows this block decides the gap below it.
    Column(
        modifier = modifier
            .padding(
                start = AppDimensions.screenMarginSide,
                top = AppDimensions.marginLarge,
                end = AppDimensions.screenMarginSide,
                bottom = 0.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Read once in this scope and shared by all three buttons, so they all use the same cap
        // from the current screen width.
        val configuration = LocalConfiguration.current

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Has an empty onClick, so it only displays the count. It is the only button with a
            // fixed 30dp height.
            SmallerOutlinedButton(
                text = viewsCount?.toString() ?: "0",
                onClick = { },
                modifier = Modifier
                    .height(30.dp)
                    .width(64.dp)
                    .widthIn(max = (configuration.screenWidthDp / 3.5).dp),
                icon = ButtonIcon(
                    useDefaultTint = true,
                    imageVector = Icons.Outlined.RemoveRedEye
                ),
                contentDescription = stringResource(R.string.viewsCountButtonDescription)
            )

            SmallerOutlinedButton(
                text = likesCount?.toString() ?: "0",
                onClick = { likeMessageClicked() },
                modifier = Modifier
                    .padding(start = AppDimensions.marginLarge)
                    .width(64.dp)
                    .widthIn(max = (configuration.screenWidthDp / 3.5).dp),
                icon = ButtonIcon(
                    iconResource = R.drawable.ic_thumb_up,
                    useDefaultTint = true
                ),
                selected = likedByUser,
                contentDescription = stringResource(R.string.likesCountButtonDescription)
            )

            // text is null, so this button shows only its icon and no dislike count is displayed.
            SmallerOutlinedButton(
                text = null,
                onClick = { dislikeMessageClicked() },
                modifier = Modifier
                    .padding(start = AppDimensions.marginLarge)
                    .width(64.dp)
                    .widthIn(max = (configuration.screenWidthDp / 3.5).dp),
                icon = ButtonIcon(
                    iconResource = R.drawable.ic_thumb_down,
                    useDefaultTint = true
                ),
                selected = dislikedByUser,
                contentDescription = stringResource(R.string.dislikesCountButtonDescription)
            )
        }
    }
}
