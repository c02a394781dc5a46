/*
 * Loads an image from a URI string with Coil and shows it through Compose's AsyncImage. The public
 * composable builds the request, with memory and disk caching on and an optional transformation.
 * It then passes the request to a private helper, which adds the placeholder and a platform error
 * icon.
 */
package com.velrilix.android.signin.ui.widgets

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.transform.Transformation

@Composable
fun AsyncCoilImage(
    modifier: Modifier,
    contentDescription: String,
    imageLoader: ImageLoader,
    contentScale: ContentScale,
    context: Context,
    thisImageUri: String,
    transformation: Transformation? = null,
    painter: Painter? = null
) {
    val request = ImageRequest.Builder(context)
        .data(thisImageUri)
        .memoryCacheKey(thisImageUri)
        .diskCacheKey(thisImageUri)
        .diskCachePolicy(CachePolicy.ENABLED)
        .memoryCachePolicy(CachePolicy.ENABLED)
        .apply {
            // The transformation is added only when one is given; otherwise the builder's default
            // is left as it is.
            if (transformation != null) this.transformations(transformation)
        }
        .build()
    // contentScale is always passed here, so the helper's Crop default never applies from this
    // caller.
    getAsyncImage(
        request, modifier, contentDescription, imageLoader, contentScale,
        painter
    )
}

@Composable
private fun getAsyncImage(
    request: ImageRequest,
    modifier: Modifier,
    contentDescription: String,
    imageLoader: ImageLoader,
    scale: ContentScale = ContentScale.Crop,
    painter: Painter? = null
) {
    // Shows the platform's notification error icon if loading fails; with a null painter there is
    // no placeholder while loading.
    AsyncImage(
        contentDescription = contentDescription,
        model = request,
        imageLoader = imageLoader,
        modifier = modifier,
        placeholder = painter,
        error = painterResource(id = android.R.drawable.stat_notify_error),
        contentScale = scale
    )
}
