/*
 * Shows a user's picture as a circle with a small pencil badge on its lower-right corner, and
 * makes the whole group one tap target that reports to the caller through onEditClicked. The outer
 * Box stacks the picture and the badge, and alignment inside it places the badge over the
 * picture's corner. The picture loads through AsyncCoilImage with Coil's image loader for the
 * current context.
 */
package com.aldavio.velrilix.ui.routes.editprofile.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.Coil
import coil.transform.CircleCropTransformation
import com.velrilix.android.signin.ui.widgets.AsyncCoilImage
import com.aldavio.velrilix.R

@Composable
fun UserImageViewWithEditButton(
    modifier: Modifier,
    userPictureUrl: String,
    onEditClicked: () -> Unit
) {
    // The click handler sits on the outer Box, so a tap on either the picture or the badge fires
    // onEditClicked.
    Box(
        modifier = modifier
            .clickable(onClick = onEditClicked)
    ) {

        // A 68dp corner radius on a 68dp square rounds it fully, so the clip draws a circle that
        // matches CircleCropTransformation. Padding comes first, so the outer Box measures 68 + 2
        // × 8 = 84dp across.
        AsyncCoilImage(
            modifier = Modifier
                .padding(8.dp)
                .clip(RoundedCornerShape(68.dp))
                .size(68.dp)
                .fillMaxSize(),
            contentScale = ContentScale.Crop,
            context = LocalContext.current,
            thisImageUri = userPictureUrl,
            transformation = CircleCropTransformation(),
            imageLoader = Coil.imageLoader(LocalContext.current),
            contentDescription = stringResource(R.string.editProfileEditPictureButtonDescription),
        )

        // The 36dp badge has a 100dp corner radius, more than half its side, so it renders as a
        // circle pinned to the bottom-end corner of the 84dp outer Box.
        Box(
            modifier = Modifier
                .background(
                    color = MaterialTheme.colorScheme.secondary,
                    shape = RoundedCornerShape(100.dp)
                )
                .align(Alignment.BottomEnd)
                .size(36.dp)
        ) {
            // ContentScale.Inside shrinks the pencil only if it is larger than the badge and never
            // enlarges it. The onSecondary tint keeps it readable on the secondary background.
            Image(
                painter = painterResource(R.drawable.ic_pencil_edit),
                contentDescription = stringResource(R.string.editProfileEditPictureButtonDescription),
                modifier = Modifier
                    .align(Alignment.Center),
                contentScale = ContentScale.Inside,
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSecondary)
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun UserImageViewPreview() {
    UserImageViewWithEditButton(
        modifier = Modifier,
        userPictureUrl = "https://images.unsplash.com/photo-1629787183807-4f8b5e7b5b0f?ixid=MnwxMjA3fDB8MHx0b3BpYy1mZWVkfDQwfHh5ZnJhbWV8ZW58MHx8fHwxNjMxNjY0NjY5&ixlib=rb-1.2.1",
        onEditClicked = {}
    )
}
