/*
 * Draws a user's picture as a circle: a fixed-size Box paints a rounded background, and an image
 * loaded from the given URL is clipped to the same shape on top.
 */
package com.aldavio.velrilix.ui.routes.profile.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import coil.Coil

import com.velrilix.android.signin.ui.widgets.AsyncCoilImage

@Composable()
public fun UserImageView(
  userPictureUrl: String,
  modifier: Modifier
) {
  // A 100 dp corner radius is more than half of the 87 dp side, so the rounded shape is a full
  // circle.
  Box(modifier =
      modifier.size(87.dp).background(MaterialTheme.colorScheme.primaryContainer, RoundedCornerShape(100.dp)),
          contentAlignment = Alignment.Companion.TopStart)
  {
    val context = LocalContext.current
   // Clipping with the Box's shape and cropping the image to fill keep the picture inside the
   // circle.
   AsyncCoilImage(
        modifier = Modifier.Companion.clip(RoundedCornerShape(100.dp)).fillMaxSize(),
        contentDescription = "",
        imageLoader = Coil.imageLoader(LocalContext.current),
        contentScale = ContentScale.Companion.Crop,
        context = context,
       thisImageUri = userPictureUrl
    );
  };
}
