/*
 * Builds the profile-editing screen: a scrolling column showing the avatar, public id, bio field,
 * grade row for students and a verification-picture section. EditProfileScreen seeds local state
 * from the given User and owns one image-picker launcher, which both composables share. Before any
 * launch, the tapped control writes a slot number into imageFetchIndex. The picker result callback
 * reads that number to decide whether the picked image becomes the profile picture or fills or
 * replaces a verification slot. Edits are passed to the caller through callbacks; the bio is
 * reported only when the field loses focus.
 */
package com.aldavio.velrilix.ui.routes.editprofile.widgets

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import coil.Coil
import com.velrilix.android.data.model.User
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.AppTheme
import com.velrilix.android.signin.ui.theme.RoundCornerTextField
import com.velrilix.android.signin.ui.widgets.AsyncCoilImage
import com.aldavio.velrilix.R
import kotlinx.coroutines.launch

/**
 * Shows the edit screen for one user. Bio, picture URL and verification URIs are kept as local
 * state seeded from the user, and every edit is also passed to the matching callback. Because
 * these remember blocks take no keys, the local state is seeded only on first composition. Passing
 * a different user later changes the public id, grade and school name text but does not reset the
 * bio, picture or picture list. Public id and grade are not edited here. Tapping their rows only
 * calls onEditPublicIdClicked or onEditGradeClicked.
 */
@Composable
fun EditProfileScreen(
    modifier: Modifier,
    user: User,
    onProfilePictureChanged: (String) -> Unit = {},
    onBioChanged: (String) -> Unit = {},
    onVerificationPicturesChanged: (List<Uri>, Map<Int, Uri>) -> Unit = { _, _ -> },
    onSchoolNameChanged: (String) -> Unit = {},
    onEditPublicIdClicked: () -> Unit = {},
    onEditGradeClicked: () -> Unit = {},
) {
    // Null when the user has no school, in which case VerificationSection skips the school-name
    // line.
    val schoolName = user.school?.name
    val scrollState = rememberScrollState()
    // Only the click handlers write this value, just before each call to launcher.launch, so the
    // result callback can tell which control asked for the image.
    val imageFetchIndex = remember { mutableStateOf(-1) } // -1 for nothing, 0 for profile picture and 1-3 for verification images
    // Null, rather than an empty list, when the user has no verification data or no pictures.
    // VerificationSection then shows only the add tile.
    val verificationUris = remember { mutableStateOf(user.verification?.verificationPictures?.map { it.toUri() }) }
    val bio = remember { mutableStateOf(user.bio ?: "")}
    val profilePictureUrl = remember { mutableStateOf(user.pictureUrl) }
    val coroutineScope = rememberCoroutineScope()
    // Written by the bio field's layout callback and read when the field gains focus.
    val editFieldBottomPosition = remember { mutableStateOf(Offset.Zero) }
    // GetContent returns null when the user cancels the picker, so the null check ignores a
    // cancelled pick and leaves all state unchanged. An index of -1 means no control requested the
    // pick, and that case is ignored too.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) {
        if (it != null && imageFetchIndex.value != -1) {
            // Slot 0 updates the avatar shown on screen and passes the URI's string form to the
            // caller.
            if (imageFetchIndex.value == 0) {
                profilePictureUrl.value = it.toString()
                onProfilePictureChanged(it.toString())
            } else if (imageFetchIndex.value in 1..3) {
                // Handle verification pictures. Update the list with the new image
                val updatedUris = (verificationUris.value ?: emptyList()).toMutableList()
                // When the slot is past the end of the list the picked image is appended, and the
                // change map reports the index it was appended at.
                val replacedIndex: Int = if (imageFetchIndex.value > updatedUris.size) {
                    // Appends when the slot is past the end of the list. For example, with one
                    // stored picture the add tile sets index 2; since 2 > 1, the image is appended
                    // and replacedIndex becomes 1.
                    updatedUris.add(it)
                    updatedUris.size - 1
                } else {
                    // The UI slots are 1-based while the list is 0-based. Tapping the first
                    // existing tile sets index 1, so position 0 is overwritten.
                    val index = imageFetchIndex.value - 1
                    updatedUris[imageFetchIndex.value - 1] = it
                    index
                }
                // A new list is assigned instead of mutating the old one, because the state only
                // triggers recomposition when it is given a different value.
                verificationUris.value = updatedUris
                // The caller receives the whole updated list plus a one-entry map from the changed
                // 0-based position to the new URI.
                onVerificationPicturesChanged(updatedUris, mapOf(replacedIndex to it))
            }
        }
    }

    Surface(modifier = modifier
        .fillMaxSize()
        .padding(horizontal = AppDimensions.screenMarginSide)
    ) {
        Column(Modifier.verticalScroll(scrollState)) {
            // With no picture URL, neither the avatar nor its edit button is shown, so slot 0
            // cannot be requested.
            profilePictureUrl.value?.let {
                UserImageViewWithEditButton(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    userPictureUrl = it,
                    onEditClicked = {
                        imageFetchIndex.value = 0
                        launcher.launch("image/*")
                    }
                )
            }


            Text(text = stringResource(R.string.editProfileEditUserIdLabel),
                modifier = Modifier.padding(top = AppDimensions.marginLarge),
                style = MaterialTheme.typography.titleLarge)

            // The whole row is clickable and only forwards the tap. A null public id is shown as
            // empty text.
            Row(
                modifier = Modifier
                    .clickable(onClick = { onEditPublicIdClicked() })
                    .padding(top = AppDimensions.marginMedium)
                    .fillMaxWidth()
                    .background(
                        MaterialTheme.colorScheme.surfaceContainerLow,
                        RoundedCornerShape(AppDimensions.roundRectangleRadius)
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = user.publicId?: "",
                    modifier = Modifier.padding(
                        horizontal = AppDimensions.marginLarge,
                        vertical = AppDimensions.marginMedium
                    ),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyLarge,
                )
                // The weighted spacer takes up the remaining width, pushing the arrow icon to the
                // row's end.
                Spacer(modifier = Modifier.weight(1f))
                Image(
                    painter = painterResource(R.drawable.ic_right_triangle),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface),
                )
            }

            Text(text = stringResource(R.string.editProfileEditBioLabel),
                modifier = Modifier.padding(top = AppDimensions.marginLarge),
                style = MaterialTheme.typography.titleLarge)
            // Typing updates only the local bio state. Callers hear about the text when focus
            // leaves the field, and only if it differs from the user's stored bio.
            RoundCornerTextField(
                modifier = Modifier
                    .padding(top = AppDimensions.marginLarge)
                    .heightIn(min = 100.dp)
                    .onGloballyPositioned { coordinates ->
                        coordinates.parentLayoutCoordinates?.let { parent ->
                            editFieldBottomPosition.value = parent.localBoundingBoxOf(coordinates).topLeft
                        }
                    }
                    .onFocusChanged { focusState ->
                        if (focusState.isFocused) {
                            // Keep the bio field visible above the keyboard
                            coroutineScope.launch {
                                // The scroll target is the field's top edge within the scrolling
                                // column's content, measured by the layout callback above, so the
                                // field is brought to the top of the viewport.
                                scrollState.animateScrollTo(editFieldBottomPosition.value.y.toInt())
                            }
                        } else if (bio.value != (user.bio ?: "")) {
                            // A null stored bio is treated as an empty string. For example, if
                            // user.bio is null and the field is still empty on blur, nothing is
                            // reported.
                            onBioChanged(bio.value)
                        }
                    },
                text = bio.value,
                onTextChange = { bio.value = it })
            // Reading bio.value here makes the count recompose on every keystroke. The length is
            // passed as the string resource's format argument.
            Text(text = stringResource(R.string.editProfileEditBioCharacterCountLabel, bio.value.length),
                modifier = Modifier.padding(top = AppDimensions.marginLarge),
                style = MaterialTheme.typography.bodyMedium)
            // The grade label and row appear only when the user's role is User.Role.Student.
            if (user.role is User.Role.Student) {
                Text(text = stringResource(R.string.editProfileEditGradeLabel),
                    modifier = Modifier.padding(top = AppDimensions.marginLarge),
                    style = MaterialTheme.typography.titleLarge)
                Row(
                    modifier = Modifier
                        .clickable(onClick = { onEditGradeClicked() })
                        .padding(top = AppDimensions.marginMedium)
                        .fillMaxWidth()
                        .background(
                            MaterialTheme.colorScheme.surfaceContainerLow,
                            RoundedCornerShape(AppDimensions.roundRectangleRadius)
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null grade is shown as empty text.
                    Text(
                        text = user.grade?.name ?: "",
                        modifier = Modifier.padding(
                            horizontal = AppDimensions.marginLarge,
                            vertical = AppDimensions.marginMedium
                        ),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    Image(
                        painter = painterResource(R.drawable.ic_right_triangle),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface),
                    )
                }
            }

            // The index state object itself is passed, not its value, so the section's tiles can
            // write the slot number that the shared launcher's callback later reads.
            VerificationSection(modifier = Modifier,
                schoolName = schoolName,
                verificationUris = verificationUris.value,
                imageFetchIndex = imageFetchIndex,
                launcher = launcher
            )
            // Adds fixed blank space after the verification section at the end of the scrolling
            // column.
            Spacer(modifier = Modifier
                .padding(bottom = AppDimensions.marginLarge)
                .height(100.dp))
        }
    }
}


/**
 * Draws the verification box: a title, a message, a link that opens the guidelines sheet, an
 * optional school name, and up to three picture tiles. It never changes the picture list itself.
 * It only sets imageFetchIndex and launches the picker it was given, leaving the result to the
 * caller's launcher callback.
 */
@Composable
fun VerificationSection(
    modifier: Modifier,
    schoolName: String?,
    verificationUris: List<Uri>?,
    imageFetchIndex: MutableState<Int>,
    launcher: ManagedActivityResultLauncher<String, Uri?>
) {
    // The flag is local to this section. The bottom sheet stays composed while it is true and is
    // removed when the sheet's dismiss callback sets it back to false.
    val showVerificationDetails = remember { mutableStateOf(false) }
    if (showVerificationDetails.value) {
        VerificationPicturesGuidelinesBottomSheet(
            { showVerificationDetails.value = false }
        )
    }
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = AppDimensions.marginLarge)
            .background(
                MaterialTheme.colorScheme.surfaceContainerLow,
                RoundedCornerShape(AppDimensions.roundRectangleRadius)
            )
    ) {
        Column(modifier = Modifier.padding(AppDimensions.marginLarge)) {
            Text(text = stringResource(R.string.editProfileVerificationDetailsLabel),
                style = MaterialTheme.typography.headlineSmall)

            Text(
                text = stringResource(R.string.editProfileVerificationDetailsMessage),
                modifier = Modifier.padding(top = AppDimensions.marginLarge),
                style = MaterialTheme.typography.bodyMedium
            )

            // Only the guidelines text is styled, in the theme's primary color. The clickable
            // modifier sits on the whole Text, so a tap anywhere in it opens the sheet.
            val annotatedString = buildAnnotatedString {
                withStyle(
                    style = MaterialTheme.typography.bodyMedium
                        .copy(
                            color = MaterialTheme.colorScheme.primary
                        ).toSpanStyle()
                ) {
                    append(stringResource(R.string.editProfileVerificationDetailsMessageSeeGuidelines))
                }
            }
            Text(
                text = annotatedString,
                modifier = Modifier
                    .padding(top = AppDimensions.marginLarge)
                    .clickable(
                        onClick = { showVerificationDetails.value = true }
                    ),
            )

            if (schoolName != null)
                Text(
                    text = stringResource(R.string.editProfileVerificationDetailsEnterSchoolNameLabel, schoolName),
                    modifier = Modifier.padding(top = AppDimensions.marginLarge),
                    style = MaterialTheme.typography.titleMedium
                )

            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(top = AppDimensions.marginLarge),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                if (verificationUris != null) {
                    // One tile per stored picture, each numbered from 1. Tapping the second tile,
                    // for example, sets index 2, and the launcher callback then replaces list
                    // position 1.
                    verificationUris.forEachIndexed { index, it ->
                        Box(
                            modifier = Modifier
                                .width(137.dp)
                                .height(182.dp)
                                .padding(horizontal = AppDimensions.screenMarginSide)
                                .clickable(onClick = {
                                    imageFetchIndex.value = index + 1
                                    launcher.launch("image/*")
                                })
                                .background(
                                    MaterialTheme.colorScheme.surfaceContainerHighest,
                                    RoundedCornerShape(12.dp)
                                )
                        ) {
                            // Draws the picture from the URI's string form using Coil's shared
                            // image loader. Crop scaling fills the rounded 137 by 182 dp frame.
                            AsyncCoilImage(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .width(137.dp)
                                    .height(182.dp)
                                    .clip(RoundedCornerShape(12.dp)),
                                contentDescription = stringResource(
                                    R.string.editVerificationPicturesSinglePictureFrameContentDescription,
                                    index + 1
                                ),
                                imageLoader = Coil.imageLoader(LocalContext.current),
                                contentScale = ContentScale.Crop,
                                context = LocalContext.current,
                                thisImageUri = it.toString()
                            )
                        }
                    }
                }
                // The add tile shows while fewer than three pictures exist. That keeps every
                // requested slot within the 1..3 range the launcher callback handles.
                if (verificationUris == null || verificationUris.size < 3) {
                    Box(
                        modifier = Modifier
                            .width(137.dp)
                            .height(182.dp)
                            .padding(horizontal = AppDimensions.screenMarginSide)
                            .background(
                                MaterialTheme.colorScheme.surfaceContainerHighest,
                                RoundedCornerShape(12.dp)
                            )
                            .clickable(onClick = {
                                imageFetchIndex.value = if (verificationUris != null) verificationUris.size + 1 else 1
                                launcher.launch("image/*")
                            })
                    ) {
                        // The plus icon is centered in the empty tile and carries the tile's
                        // spoken description.
                        Image(
                            modifier = Modifier
                                .align(Alignment.Center)
                                .padding(horizontal = AppDimensions.screenMarginSide),
                            contentDescription = stringResource(R.string.editProfileVerificationDetailsAddButtonDescription),
                            painter = painterResource(R.drawable.ic_add),
                            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground)
                        )
                    }
                }
            }
        }
    }
}



@Preview(showBackground = true)
@Composable
fun DefaultPreview() {
    AppTheme {

    }
}
