/*
 * Renders one message image as a fixed 86 by 144 dp rounded, cropped thumbnail inside a lazy list
 * item, loaded with Coil's image loader through AsyncCoilImage. Tapping it runs an OpenImageAction
 * that writes this image's URL into the openImageDialog state, which the caller supplies and
 * shares across items.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.messagedetails.widgets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import coil.Coil

import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.widgets.AsyncCoilImage

/**
 * index must be this image's position in images, because images.size is read only to detect the
 * last item.
 */
internal class ImageItemContent(
    private val index: Int,
    private val images: List<String>,
    private val url: String,
    private val openImageDialog: MutableState<String>
) {

    @Composable
    fun LazyItemScope.Item() {
        // Coil.imageLoader returns the shared singleton loader, so every item reuses one cache
        // instead of building its own.
        val imageLoader = Coil.imageLoader(LocalContext.current)
        // The clip comes before clickable, so the tap ripple keeps the rounded shape, and the
        // action is remembered per url, so a new OpenImageAction is made only when the URL
        // changes.
        AsyncCoilImage(
            Modifier.padding(
                start = AppDimensions.marginLarge,
                // the last image also gets the large margin on its end side
                end = if (index == images.size - 1) AppDimensions.marginLarge else 0.dp
            )
                .size(width = 86.dp, height = 144.dp)
                .wrapContentSize(Alignment.Center)
                .clip(RoundedCornerShape(AppDimensions.roundRectangleRadius))
                .fillMaxWidth()
                .clickable(
                    onClick = remember(url) { OpenImageAction(openImageDialog, url) }
                ),
            "",
            imageLoader,
            ContentScale.Crop,
            LocalContext.current,
            url
        )
    }
}
