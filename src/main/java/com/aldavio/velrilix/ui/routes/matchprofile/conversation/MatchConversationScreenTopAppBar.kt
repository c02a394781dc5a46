/*
 * Builds the top app bar for a match conversation screen. A back arrow on the left calls
 * onBackClicked. The title row shows the match's picture, loaded from pictureUrl, next to the
 * match's name. A call icon on the right calls callClicked.
 */
package com.aldavio.velrilix.ui.routes.matchprofile.conversation

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Call
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SmallTopAppBar
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.aldavio.velrilix.R

/**
 * Holds no state of its own, so the caller supplies both callbacks and the possibly null picture
 * URL and name.
 */
@Composable
fun ConversationScreenTopAppBar(onBackClicked: () -> Unit, pictureUrl: String?,
                                matchName: String?, callClicked: () -> Unit) {
    // The call action is a plain Icon. Its padding comes before clickable, so only the icon
    // itself, not the padding around it, takes taps.
    SmallTopAppBar(
        title = {
            Row(modifier = Modifier
                .clickable {

                }, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // Coil loads pictureUrl asynchronously, and the painter is remembered across
                // recompositions.
                val painter = rememberAsyncImagePainter(pictureUrl)
                // A 20dp corner radius on a 32dp square is more than half the side (16dp), so the
                // clip draws a full circle. ContentScale.Crop fills that circle without
                // stretching.
                Image(painter = painter, contentDescription = null,
                    modifier = Modifier
                        .clip(RoundedCornerShape(20.dp))
                        .size(32.dp)
                        .clickable { },
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Crop
                )
                // A null name falls back to empty text, so the row and its start padding still lay
                // out.
                Text(text = matchName ?: "", modifier = Modifier
                    .padding(start = AppDimensions.marginMedium))
            }
        },
        navigationIcon = {
            IconButton(onClick = onBackClicked) {
                // The accessibility label comes from a string resource, so it follows the app's
                // localisation.
                Icon(
                    imageVector = Icons.Default.ArrowBack,
                    contentDescription = stringResource(R.string.backButtonDescription)
                )
            }
        },
        actions = {
            Icon(
                imageVector = Icons.Default.Call,
                contentDescription = stringResource(id = R.string.callButtonDescription),
                modifier = Modifier
                    .padding(horizontal = AppDimensions.marginLarge)
                    .clickable { callClicked() }
            )
        },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors()
    )
}
