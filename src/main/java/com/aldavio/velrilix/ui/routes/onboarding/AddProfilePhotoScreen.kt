/*
 * Draws an onboarding step where the user picks a profile photo from the device and hands its
 * content URI to the caller. The chosen URI lives in local Compose state, filled by a GetContent
 * launcher that the empty circle, the shown picture and the main button can all open. The view
 * model's UiState arrives as a parameter and only adds overlays inside the circle: a spinner while
 * loading and a toast on error. Once a URI exists, the main button and a forward arrow both pass
 * it to onPhotoSelected, while the back arrow always calls onBackPressed. Two previews render the
 * idle and loading states.
 */
package com.aldavio.velrilix.ui.routes.onboarding

import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.app.ActivityOptionsCompat
import coil.compose.rememberAsyncImagePainter
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.AppTheme
import com.velrilix.android.signin.ui.theme.IconButton
import com.velrilix.android.signin.ui.theme.PrimaryButton
import com.aldavio.velrilix.R

/**
 * The screen does not upload anything itself; it reports the chosen URI through onPhotoSelected
 * and reflects whatever state the caller passes back in.
 */
@Composable
fun AddProfilePhotoScreen(
    onPhotoSelected: (Uri) -> Unit,
    state: AddProfilePhotoViewModel.UiState,
    onBackPressed: () -> Unit) {
    // State to hold the selected image URI
    val imageUri = remember { mutableStateOf<Uri?>(null) }
    // The context serves both the content resolver used to decode the picked picture and the
    // toasts shown on error and on a guidelines tap.
    val context = LocalContext.current

    // Launcher for image picking
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        uri?.let {
            // A cancelled picker delivers null, which the let skips, so an earlier choice stays on
            // screen instead of being cleared.
            imageUri.value = it
        }
    }
    // Reading the state once gives a plain local that Kotlin can smart-cast inside the lets below,
    // and it makes the circle, button label and forward arrow all agree on the same choice during
    // one composition.
    val imageUriVal = imageUri.value

    // The top margin is three times screenMarginTop, and the side padding is zero because each
    // child adds screenMarginSide itself.
    Column(
        modifier = Modifier.padding(
            start = 0.dp,
            top = AppDimensions.screenMarginTop * 3,
            end = 0.dp,
            bottom = AppDimensions.screenMarginSide,
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {

            Column(
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start

            ) {

                Text(
                    text = stringResource(id = R.string.addProfilePhotoTitle),
                    modifier = Modifier.padding(horizontal = AppDimensions.screenMarginSide),
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.headlineSmall
                )
                Text(
                    text = stringResource(id = R.string.addProfilePhotoBody),
                    modifier = Modifier.padding(
                        horizontal = AppDimensions.screenMarginSide,
                        vertical = AppDimensions.marginMedium
                    ),
                    style = MaterialTheme.typography.bodyMedium,
                )
                // The box is a 146 dp square whose corner radius of 1000 dp is far above half its
                // side, so the border and background draw as a circle. Because padding comes
                // before clickable, border and background, the circle and its touch area sit
                // inside the 146 dp footprint, inset by marginLarge.
                Box(
                    modifier = Modifier
                        .size(146.dp)
                        .padding(AppDimensions.marginLarge)
                        .align(Alignment.CenterHorizontally)
                        .clickable {
                            launcher.launch("*/*", ActivityOptionsCompat.makeBasic())
                        }
                        .border(
                            1.dp,
                            MaterialTheme.colorScheme.onSurface,
                            RoundedCornerShape(1000.dp)
                        )
                        .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(1000.dp)),

                    contentAlignment = Alignment.TopStart
                ) {

                    // Each recomposition while a photo is chosen opens a new stream on the content
                    // resolver and decodes the whole bitmap again, closing the stream once the
                    // decode ends. The decode result can be null when the picked content is not a
                    // readable image, and openInputStream can throw if the provider refuses the
                    // URI.
                    imageUriVal?.let { uri ->
                        Image(
                            painter = rememberAsyncImagePainter(
                                context.contentResolver.openInputStream(uri)?.use {
                                    BitmapFactory.decodeStream(it)
                                }
                            ),
                            contentDescription = stringResource(id = R.string.addProfilePhotoImageContentDescription),
                            modifier = Modifier
                                .fillMaxSize()
                                .clip(RoundedCornerShape(1000.dp))
                                .clickable(onClick = { launcher.launch("image/*") }),
                            contentScale = ContentScale.Crop
                        )
                    } ?: run {
                        // With no photo chosen, a plus icon tinted onSurface fills 28 percent of
                        // the circle's inner area, centered.
                        Image(
                            painter = painterResource(id = R.drawable.ic_add),
                            contentDescription = null,
                            modifier = Modifier.align(Alignment.Center)
                                .fillMaxSize(0.28f),
                                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
                        )
                    }

                    // These overlays are placed after the image inside the same Box, so they draw
                    // on top of the picture or the plus icon.
                    when (state) {
                        is AddProfilePhotoViewModel.UiState.Error -> {
                            // While state is Error, a long toast with the upload error text is
                            // shown from within the composable body.
                            Toast.makeText(
                                context,
                                stringResource(id = R.string.errorUploadingImage),
                                Toast.LENGTH_LONG
                            ).show()
                        }

                        // Loaded and Idle add nothing, leaving only the picture or the plus icon.
                        AddProfilePhotoViewModel.UiState.Loaded,
                        AddProfilePhotoViewModel.UiState.Idle -> {
                        }

                        is AddProfilePhotoViewModel.UiState.Loading -> {
                            // The spinner sits in a transparent box taking 30 percent of the
                            // circle, centered over the current image.
                            Box(
                                modifier = Modifier
                                    .fillMaxSize(0.3f)
                                    .align(Alignment.Center)
                                    .background(Color.Transparent),
                                contentAlignment = Alignment.TopStart
                            ) {
                                CircularProgressIndicator(
                                    modifier = Modifier.align(Alignment.Center),
                                    color = MaterialTheme.colorScheme.onPrimaryContainer
                                )
                            }
                        }

                        else -> {
                        }
                    }
                }


                val body2 = stringResource(id = R.string.addProfilePhotoBody2)
                val body3 = stringResource(id = R.string.addProfilePhotoBody3)
                val guidelines = stringResource(id = R.string.addProfilePhotoBody2OurGuidelines)
                // The annotation pushed before the first space is only popped after body3, so its
                // range covers the space, the guidelines text, the second space and body3; only
                // body2 lies outside it. The spans differ only in colour, with the guidelines
                // words in the primary colour.
                val annotatedString = buildAnnotatedString {
                    // Append body2
                    withStyle(SpanStyle(color = MaterialTheme.colorScheme.onSurface)) {
                        append(body2)
                    }
                    // Append guidelines with a URL annotation
                    pushStringAnnotation(tag = "guidelines", annotation = "https://google.com/policy")
                    append(" ")
                    withStyle(SpanStyle(color = MaterialTheme.colorScheme.primary)) {
                        append(guidelines)
                    }
                    append(" ")
                    withStyle(SpanStyle(color = MaterialTheme.colorScheme.onSurface)) {
                        append(body3)
                    }
                    pop()
                }
                // The tap handler looks up annotations at the exact tapped character offset. A tap
                // on body2 finds none and does nothing; a tap anywhere in the annotated range
                // shows a short toast naming the annotation's item.
                ClickableText(
                    text = annotatedString,
                    modifier = Modifier.padding(
                        horizontal = AppDimensions.screenMarginSide,
                        vertical = AppDimensions.marginLarge
                    ),
                    style = MaterialTheme.typography.titleMedium,
                    onClick = { offset ->
                        annotatedString.getStringAnnotations(tag = "guidelines", start = offset, end = offset)
                            .firstOrNull()?.let { annotation ->
                                Toast.makeText(context, "Clicked ${annotation.item}", Toast.LENGTH_SHORT).show()
                            }
                    }
                )

                // The label switches from the add text to the next text as soon as a URI is held,
                // matching what the click does.
                PrimaryButton(
                    text = if (imageUriVal == null) stringResource(id = R.string.AddProfilePhotoButton)
                    else stringResource(id = R.string.AddProfilePhotoButtonNext),
                    onClick = {
                        imageUriVal?.let {
                            // Only here and in the forward arrow does the chosen URI leave this
                            // screen.
                            onPhotoSelected(it)
                        } ?: run {
                            // Trigger the image picker if no image is selected
                            launcher.launch("image/*")
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = AppDimensions.screenMarginSide,
                            top = AppDimensions.marginLarge,
                            end = AppDimensions.screenMarginSide
                        ),
                )

                // The weighted spacer takes the remaining height of the column, pushing the arrow
                // row to the bottom of the screen.
                Spacer(modifier = Modifier.weight(1f))
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.End,
                ) {
                    // Both arrow controls draw ic_arrow_back, and the forward one is turned 180
                    // degrees.
                    IconButton(
                        modifier = Modifier
                            .padding(
                                horizontal = AppDimensions.screenMarginSide,
                                vertical = AppDimensions.marginLarge
                            ),
                        onClick = { onBackPressed() },
                        contentDescription = stringResource(id = R.string.backButtonDescription),
                        iconDrawable = R.drawable.ic_arrow_back
                    )

                    // This weighted spacer takes all free width, so the back arrow stays at the
                    // start and the forward arrow at the end, whatever the row's End arrangement
                    // would do.
                    Spacer(modifier = Modifier.weight(1f))
                    // The forward arrow appears only once a photo is chosen, so without one the
                    // row holds only the back arrow.
                    imageUriVal?.let {
                        IconButton(
                            modifier = Modifier.rotate(180f).padding(
                                horizontal = AppDimensions.screenMarginSide,
                                vertical = AppDimensions.marginLarge
                            ),
                            onClick = { onPhotoSelected(it) },
                            contentDescription = stringResource(id = R.string.nextButton),
                            iconDrawable = R.drawable.ic_arrow_back
                        )
                    }
                }
            }
        }

    }
}

/**
 * Renders the screen with no photo chosen and Idle state, showing the plus icon, the add label and
 * only the back arrow.
 */
@Preview(name="AddProfilePhotoScreen idle state", showBackground = true, showSystemUi = true,  apiLevel = 34, device = "id:Nexus 5X")
@Composable
private fun AddProfilePhotoScreenIdlePreview() {
    AppTheme(){
        AddProfilePhotoScreen(onPhotoSelected = { },
            state = AddProfilePhotoViewModel.UiState.Idle,
            onBackPressed = {})
    }
}
/**
 * Renders the Loading state, where the spinner overlays the plus icon because no photo is chosen
 * in a preview.
 */
@Preview(name="AddProfilePhotoScreen loading state", showBackground = true, showSystemUi = true,  apiLevel = 34, device = "id:Nexus 5X")
@Composable
private fun AddProfilePhotoScreenLoadingPreview() {
    AppTheme(){
        AddProfilePhotoScreen(onPhotoSelected = { },
            state = AddProfilePhotoViewModel.UiState.Loading,
            onBackPressed = {})
    }
}
