/*
 * Lets the user pick one or more ID images from the device and then hand them on for upload.
 * Picked image URIs, the school name and a slot index live in remembered Compose state. A
 * content-picker launcher fills or replaces entries in the URI list. That list and the index are
 * shown and shared through VerificationSection. The primary button first opens the picker, and
 * once an image exists it passes the list and context to the caller, while the view-model state
 * drives the loading spinner and an error toast.
 */
package com.aldavio.velrilix.ui.routes.onboarding

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.AppTheme
import com.velrilix.android.signin.ui.theme.IconButton
import com.velrilix.android.signin.ui.theme.PrimaryButton
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.editprofile.widgets.VerificationSection
import com.aldavio.velrilix.ui.routes.onboarding.AddVerificationIdsViewModel.UiState.Error
import com.aldavio.velrilix.ui.routes.onboarding.AddVerificationIdsViewModel.UiState.Loaded
import com.aldavio.velrilix.ui.routes.onboarding.AddVerificationIdsViewModel.UiState.Loading

/**
 * Reads the view-model state but never changes it: all results leave through onPhotoSelected and
 * onBackPressed, and picked images stay local to this composition.
 */
@Composable
fun AddVerificationIdsScreen(
    state: AddVerificationIdsViewModel.UiState,
    onPhotoSelected: (Context, List<Uri>) -> Unit,
    onBackPressed: () -> Unit
) {
    // Holds the picked images in order; the picker callback always assigns a fresh list rather
    // than mutating this one in place.
    var imageUris: MutableState<List<Uri>> = remember { mutableStateOf(emptyList()) }
    var context: Context = LocalContext.current
    // Seeded from state.schoolName only on first composition, because remember has no key; a later
    // state carrying a different name does not update this value.
    var schoolName: MutableState<String?> = remember { mutableStateOf(state.schoolName) }
    var errorText: String = stringResource(R.string.errorEmptySchoolName)
    // Starts at 0, which falls outside 1..size, so the first pick is appended rather than
    // replacing anything.
    var imageFetchIndex: MutableState<Int> = remember { mutableStateOf(0) }

    // GetContent takes a MIME type as input and returns a single Uri, or null when the user backs
    // out; a null result leaves the list unchanged.
    var launcher: ManagedActivityResultLauncher<String, Uri?> = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        if (uri != null) {
            val currentList: MutableList<Uri> = imageUris.value.toMutableList()
            // The picked image replaces the entry at position imageFetchIndex - 1 when the index
            // names a picture already picked (1 to the list size), and is appended otherwise. For
            // example, with three images and an index of 3, the third image is swapped out.
            if (imageFetchIndex.value in 1..currentList.size) {
                currentList.removeAt(index = imageFetchIndex.value - 1)
                currentList.add(index = imageFetchIndex.value - 1, element = uri)
            } else {
                currentList.add(uri)
            }
            // Assigning a new list object to the state value is what makes Compose recompose the
            // section and the button label with the updated images.
            imageUris.value = currentList
        }
    }

    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(
                top = AppDimensions.screenMarginTop * 3,
                bottom = AppDimensions.screenMarginSide
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.AddIDTitle),
            modifier = Modifier.padding(horizontal = AppDimensions.screenMarginSide),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.headlineSmall,
        )
        // Gets the same index state and launcher that the picker callback reads, so any index
        // value written there decides whether the next pick replaces a slot or appends.
        VerificationSection(
            modifier = Modifier.padding(
                horizontal = AppDimensions.screenMarginSide,
                vertical = AppDimensions.marginMedium
            ),
            schoolName = schoolName.value,
            verificationUris = imageUris.value,
            imageFetchIndex = imageFetchIndex,
            launcher = launcher
        )
        // Only the Error state produces output here, a long toast with the upload error text;
        // Loaded and Loading add nothing at this point.
        when (state) {
            is Error -> Toast.makeText(
                context,
                stringResource(R.string.errorUploadingImage),
                Toast.LENGTH_LONG
            ).show()

            is Loaded -> {
            }

            is Loading -> {}
        }
        Spacer(Modifier.weight(1f))
        Row(
            modifier = Modifier
                .padding(vertical = AppDimensions.marginLarge)
                .align(Alignment.CenterHorizontally).fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            // The click only forwards to onBackPressed; rotate is applied before padding, so the
            // whole padded icon area is turned 180 degrees.
            IconButton(
                modifier = Modifier
                    .rotate(degrees = 180f)
                    .padding(
                        horizontal = AppDimensions.screenMarginSide,
                        vertical = AppDimensions.marginLarge
                    ),
                onClick = { onBackPressed() },
                contentDescription = stringResource(
                    id = R.string.nextButton
                ),
                iconDrawable = R.drawable.ic_arrow_back
            )
            Spacer(Modifier.weight(1f))

            // One button with two roles chosen by the list size: with zero images it opens the
            // picker, and with one or more it submits. For example, after a single pick the label
            // switches to the next-step text and a tap calls onPhotoSelected with that one-item
            // list. The spinner shows while state is Loading.
            PrimaryButton(
                text = if (imageUris.value.isEmpty())
                    stringResource(R.string.AddIDPhotoButton) else stringResource(
                    R.string.AddIDPhotoNextButton
                ),
                onClick = {
                    if (imageUris.value.isEmpty()) {
                        launcher.launch(input = "image/*")
                    } else onPhotoSelected(context, imageUris.value)
                },
                modifier = Modifier.padding(
                    start = AppDimensions.screenMarginSide,
                    top = AppDimensions.marginLarge,
                    end = AppDimensions.screenMarginSide
                ),
                enabled = true,
                isLoading = state is Loading,
            )
        }
    }
}

/**
 * Design-time preview only, wrapped in AppTheme so theme values resolve in the IDE.
 */
@Composable
@Preview
@Suppress("ktlint:standard:function-naming", "ktlint:standard:no-empty-first-line-in-function-block")
private fun AddProfilePhotoScreenIdlePreview() {
    AppTheme {
    }
}

@Composable
@Preview
@Suppress("ktlint:standard:function-naming", "ktlint:standard:no-empty-first-line-in-function-block")
private fun AddProfilePhotoScreenLoadingPreview() {
    AppTheme {
    }
}
