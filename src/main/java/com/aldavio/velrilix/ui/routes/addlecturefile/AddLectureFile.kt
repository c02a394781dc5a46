package com.aldavio.velrilix.ui.routes.addlecturefile

import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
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
import coil.compose.rememberAsyncImagePainter
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.AppTheme
import com.velrilix.android.signin.ui.theme.PrimaryButton
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.addlecturefile.AddLectureFileViewModel.AddMediaState
import com.aldavio.velrilix.ui.routes.addlecturefile.AddLectureFileViewModel.UiState

/**
 * Stateless screen whose inputs all come from its parameters, so it redraws whenever the caller
 * supplies a new Uri or upload state. The picker result reaches mediaUrl only through the caller,
 * because the launcher's callback is defined outside this function.
 */
@Composable
private fun AddLectureFileMediaScreen(
    launcher: ManagedActivityResultLauncher<String, Uri?>,
    mediaUrl: Uri?,
    uploadProgress: AddMediaState,
    onAddClicked: (Uri?) -> Unit
) {

    Surface(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = AppDimensions.screenMarginSide),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The modifiers run in order: size sets 300dp, then vertical padding insets the tile,
            // so the click area and the rounded background both sit inside that padding. Tapping
            // anywhere in the inset area opens the content picker limited to images.
            Box(
                modifier = Modifier
                    .size(300.dp)
                    .padding(vertical = AppDimensions.marginLarge)
                    .align(Alignment.CenterHorizontally)
                    .clickable { launcher.launch("image/*") }
                    .background(
                        MaterialTheme.colors.primaryVariant,
                        shape = RoundedCornerShape(12.dp)
                    ),
                contentAlignment = Alignment.TopStart,
            ) {
                // Each AddMediaState case is handled: Error shows a toast, Loading overlays a
                // spinner, and Success and Idle add nothing to the tile.
                when (uploadProgress) {
                    is AddMediaState.Error -> {
                        // The toast is created inside composition, with the string and context
                        // read from composition locals, and uses the long duration.
                        Toast.makeText(
                            LocalContext.current,
                            stringResource(id = R.string.errorUploadingImage),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    AddMediaState.Loading -> {
                        // The spinner sits on a background-coloured box that takes 30% of the
                        // tile, centred. Because later Box children paint on top, the add icon and
                        // any picked image are drawn over it.
                        Box(
                            modifier = Modifier
                                .fillMaxSize(0.3f)
                                .align(Alignment.Center)
                                .background(MaterialTheme.colors.background)
                                .clip(
                                    RoundedCornerShape(12.dp)
                                ),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            CircularProgressIndicator(color = MaterialTheme.colors.onBackground)
                        }
                    }

                    is AddMediaState.Success, AddMediaState.Idle -> Unit
                }

                // The add icon is always drawn, centred at 30% of the tile and tinted with
                // onPrimary. When a Uri is present, the picked image is drawn over it.
                Image(
                    painter = painterResource(id = R.drawable.ic_add),
                    contentDescription = null,
                    Modifier
                        .align(Alignment.Center)
                        .fillMaxSize(0.3f),
                    colorFilter = ColorFilter.tint(MaterialTheme.colors.onPrimary)
                )

                // The stream is opened through the content resolver and decoded to a Bitmap during
                // composition. That Bitmap becomes the model for Coil's painter. The image fills
                // the whole tile, cropped to the rounded shape, and stays clickable so the user
                // can pick a replacement.
                if (mediaUrl != null) {
                    val context = LocalContext.current
                    val bitmap =
                        BitmapFactory.decodeStream(context.contentResolver.openInputStream(mediaUrl))
                    Image(
                        painter = rememberAsyncImagePainter(model = bitmap),
                        contentDescription = stringResource(id = R.string.addProfilePhotoImageContentDescription),
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(shape = RoundedCornerShape(12.dp))
                            .clickable { launcher.launch("image/*") },
                        alignment = Alignment.Center,
                        contentScale = ContentScale.Crop,
                    )
                }
            }

            // Inside the Column, weight(1f) gives the spacer all remaining height, which pushes
            // the button to the bottom of the screen.
            Spacer(Modifier.fillMaxSize().weight(1f))

            // The button forwards whatever Uri is current, including null when nothing has been
            // picked, and the callback gets it as it is.
            PrimaryButton(
                text = stringResource(id = R.string.addLectureMediaButton), onClick = {
                    onAddClicked(mediaUrl)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppDimensions.screenMarginSide, vertical = AppDimensions.marginLarge)
            )
        }
    }
}

/**
 * The preview shows the screen in the light theme with an Idle state and a launcher whose result
 * is ignored.
 */
@Preview
@Composable
fun DefaultPreview() {
    val launcher = rememberLauncherForActivityResult(
        contract =
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
    }

    AppTheme(darkTheme = false, dynamicColor = false) {
        AddLectureFileMediaScreen(
            launcher = launcher,
            mediaUrl = Uri.parse(""),
            uploadProgress = AddMediaState.Idle,
            onAddClicked = {}
        )
    }
}

/**
 * Slot content for the scaffold's top bar title.
 */
@Composable
internal fun topBarTitle() {
    Text(text = stringResource(id = R.string.userClassLectureAddMediaTitle))
}

/**
 * Slot content for the scaffold's navigation icon, a back arrow with a localized description.
 */
@Composable
internal fun navIcon() {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = stringResource(id = R.string.backButtonDescription)
    )
}

/**
 * The add-media screen inside the scaffold's padding, showing the file picked so far.
 */
@Composable
internal fun addLectureContent(
    padding: PaddingValues,
    uiState: State<UiState>,
    launcher: ManagedActivityResultLauncher<String, Uri?>,
    addMediaState: State<AddMediaState>,
    model: AddLectureFileViewModel
) {
    // Applies the scaffold's inner padding so the screen does not sit under the bars.
    Box(modifier = Modifier.padding(padding)) {
        // A Uri is passed only when uiState is Loaded; any other UiState gives null, so no image
        // is drawn. The button is bound to the view model's onAddFileMediaClicked.
        AddLectureFileMediaScreen(
            launcher = launcher,
            mediaUrl = (uiState.value as? UiState.Loaded)?.url,
            uploadProgress = addMediaState.value,
            onAddClicked = model::onAddFileMediaClicked
        )
    }
}

@Composable
internal fun loadingContent() {
    // Full-screen centred spinner for use in place of the media screen.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = MaterialTheme.colors.onBackground)
    }
}
