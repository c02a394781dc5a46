/*
 * Lays out a board message's media as rounded, tappable image tiles and opens DialogWithImages at
 * the tapped image's position. The number of items picks the layout: nothing, one wide tile, a row
 * of two, two over one, or a two-by-two grid that shows only the first four. One remembered
 * nullable index drives the dialog: tile clicks set it, and the dialog's dismiss callback clears
 * it.
 */
package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.velrilix.android.data.cloud.response.UserMessageBoardMessage
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.widgets.DialogWithImages
import com.aldavio.velrilix.R

@Composable
fun MessageImages(boardMessage: UserMessageBoardMessage) {
    // Null means no dialog is open; any other value is the position in medias to open the dialog
    // at. remember keeps it across recompositions of this call.
    var openImagesDialog by remember { mutableStateOf<Int?>(null) }
    // The dialog is composed only while an index is set; setting it back to null in the callback
    // removes the dialog on the next recomposition.
    openImagesDialog?.let { image ->
        DialogWithImages(boardMessage.medias, image) { openImagesDialog = null }
    }


    // The count alone picks the branch; for example, seven items fall to the else branch and
    // render as the four-tile grid.
    when (boardMessage.medias.size) {
        // An empty list draws no tiles and leaves the dialog unreachable.
        0 -> {}
        1 -> {
            // A lone image fills the width at 220dp and always opens the dialog at index 0.
            ImageBoxMedia(
                Modifier
                    .fillMaxWidth()
                    .height(220.dp)
                    .clickable { openImagesDialog = 0 }
                    .clip(RoundedCornerShape(AppDimensions.roundRectangleRadius)),
                boardMessage.medias[0]
            )
        }

        2 -> {
            // weight(1f) on each tile splits the row width equally between the two tiles.
            Row(Modifier.fillMaxWidth()) {
                // Only the second tile gets start padding, which forms the gap between the two
                // tiles.
                boardMessage.medias.forEachIndexed { index, media ->
                    ImageBoxMedia(
                        Modifier
                            .height(110.dp)
                            .weight(1f)
                            .padding(start = if (index == 0) 0.dp else AppDimensions.marginMedium)
                            .clickable { openImagesDialog = boardMessage.medias.indexOf(media) }
                            .clip(RoundedCornerShape(AppDimensions.roundRectangleRadius)),
                        media
                    )
                }
            }
        }

        // The first two items share a row, and the third sits below it on its own.
        3 -> {
            Column {
                Row(Modifier.fillMaxWidth()) {
                    boardMessage.medias.subList(0, 2).forEachIndexed { index, media ->
                        ImageBoxMedia(
                            Modifier
                                .height(110.dp)
                                .weight(1f)
                                .padding(start = if (index == 0) 0.dp else AppDimensions.marginMedium)
                                .clickable { openImagesDialog = boardMessage.medias.indexOf(media) }
                                .clip(RoundedCornerShape(AppDimensions.roundRectangleRadius)),
                            media
                        )
                    }
                }
                // The third tile has a hard-coded index 2. Its padding comes before clickable, so
                // the marginLarge inset around it does not respond to taps.
                ImageBoxMedia(
                    Modifier
                        .height(220.dp)
                        .padding(AppDimensions.marginLarge)
                        .clickable { openImagesDialog = 2 }
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(AppDimensions.roundRectangleRadius)), boardMessage.medias[2]
                )
            }
        }

        else -> {
            // Reached only with four or more items, so subList(0, 2) and subList(2, 4) stay in
            // range; any items past the fourth are not drawn.
            Column {
                // The bottom padding is the vertical gap between the two grid rows.
                Row(Modifier.padding(bottom = AppDimensions.marginMedium).fillMaxWidth()) {
                    boardMessage.medias.subList(0, 2).forEachIndexed { index, media ->
                        ImageBoxMedia(
                            Modifier
                                .height(110.dp)
                                .clickable { openImagesDialog = boardMessage.medias.indexOf(media) }
                                .padding(
                                    start = if (index == 0) 0.dp else AppDimensions.marginMedium
                                )
                                .weight(1f)
                                .clip(RoundedCornerShape(AppDimensions.roundRectangleRadius)),
                            media
                        )
                    }
                }
                // The second row holds items 2 and 3; each tile is wrapped in a Box so an overlay
                // can be stacked on top of the image.
                Row(Modifier.fillMaxWidth()) {
                    boardMessage.medias.subList(2, 4).forEachIndexed { index, media ->
                        Box(
                            Modifier
                                .height(110.dp)
                                .clickable { openImagesDialog = boardMessage.medias.indexOf(media) }
                                .padding(start = if (index == 0) 0.dp else AppDimensions.marginMedium)
                                .weight(1f)
                                .clip(
                                    RoundedCornerShape(AppDimensions.roundRectangleRadius)
                                )
                        ) {
                            // The enclosing Box fixes the tile at 110dp, so this 220dp request is
                            // coerced to fit within those bounds.
                            ImageBoxMedia(
                                Modifier
                                    .height(220.dp)
                                    .sizeIn(maxHeight = 220.dp)
                                    .clip(RoundedCornerShape(AppDimensions.roundRectangleRadius)),
                                media
                            )
                            // Last visible tile shows how many further images are hidden
                            if (index == 1 && boardMessage.medias.size > 4) {
                                // This scrim at 35% alpha covers the whole fourth tile so the
                                // label stays readable over the image.
                                Box(
                                    Modifier
                                        .background(
                                            MaterialTheme.colorScheme.scrim.copy(alpha = 0.35f),
                                            RoundedCornerShape(AppDimensions.roundRectangleRadius)
                                        )
                                        .fillMaxSize()
                                        .align(Alignment.Center)
                                ) {
                                    // The count passed to the string is the number of images not
                                    // drawn; for example, seven items give 7 - 4 = 3.
                                    Text(
                                        stringResource(R.string.moreImagesLabel, boardMessage.medias.size-4),
                                        modifier = Modifier
                                            .padding(AppDimensions.marginLarge)
                                            .align(Alignment.Center),
                                        color = MaterialTheme.colorScheme.onSurface,
                                        style = MaterialTheme.typography.headlineSmall
                                    )
                                }
                            }
                        }
                    }
                }

            }
        }
    }

}
