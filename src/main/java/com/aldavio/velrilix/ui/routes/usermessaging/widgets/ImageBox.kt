/*
 * Draws a remote image as a circle, cropped to fill it, through the app's AsyncCoilImage wrapper.
 * It loads through Coil's shared image loader for the current context.
 */
package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext

import coil.Coil

import com.velrilix.android.signin.ui.widgets.AsyncCoilImage

/**
 * Round picture loaded from [imageUrl], used for the conversation partner in the top bar.
 */
@Composable
fun ImageBox(
    modifier: Modifier,
    imageUrl: String,
    contentDescription: String
) {
    // The same context is used both to get Coil's image loader and as the wrapper's context
    // argument.
    val context = LocalContext.current
    // The clip comes after the caller's modifier, so whatever size the caller sets becomes the
    // circle's diameter. Crop scaling fills the circle without empty bands.
    AsyncCoilImage(
        modifier = modifier.clip(CircleShape),
        contentDescription = contentDescription,
        imageLoader = Coil.imageLoader(context),
        contentScale = ContentScale.Crop,
        context = context,
        thisImageUri = imageUrl
    )
}
