/*
 * Draws a round add button that opens a modal bottom sheet of choices for new discussion board
 * content, and each choice forwards to a callback the caller supplies. One remembered Boolean,
 * seeded from showAddDialog, decides whether the sheet is shown: the button toggles it and
 * dismissing the sheet clears it. Each sheet row is drawn by AddMessageCell and, on click, hands
 * its callback and that shared Boolean to a matching helper whose returned function runs at once.
 * The showAddSkillTask and showNotesDialog flags add the skill task and notes groups below the
 * post and question rows, which are always present. A separate rotation value turns the plus icon
 * and is driven by animateAddRotation when showAddDialog changes.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.SubdirectoryArrowRight
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.aldavio.velrilix.R
import kotlinx.coroutines.launch

/**
 * The opt-in is required because ModalBottomSheet and rememberModalBottomSheetState are
 * experimental Material 3 API. The modifier parameter is applied both to the outer container and
 * to the skill task heading box.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DiscussionBoardAddButtonContainer(
    modifier: Modifier,
    showAddSkillTask: Boolean,
    showAddDialog: Boolean,
    showNotesDialog: Boolean,
    addPostMessageClicked: () -> Unit,
    addQuestionMessageClicked: () -> Unit,
    addYoutubeSkillTaskClicked: () -> Unit,
    addArticleSkillTaskClicked: () -> Unit,
    addImagesNotesClicked: () -> Unit,
    addPdfNotesClicked: () -> Unit,
    addYoutubeNotesClicked: () -> Unit
) {
    // Seeded from showAddDialog only on first composition: remember has no key, so a later change
    // of showAddDialog does not open or close the sheet by itself.
    var showBottomSheet = remember { mutableStateOf(showAddDialog) }
    if (showBottomSheet.value) {
        // Created only while the sheet is shown, so each opening starts from a fresh sheet state.
        val sheetState = rememberModalBottomSheetState()

        // A swipe down or a tap on the scrim calls onDismissRequest, which clears the flag, and
        // the sheet leaves composition on the next recomposition.
        ModalBottomSheet(
            onDismissRequest = {
                showBottomSheet.value = false
            },
            sheetState = sheetState,
            containerColor = MaterialTheme.colorScheme.background,
            contentColor = MaterialTheme.colorScheme.background
        ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = AppDimensions.marginLarge, end = AppDimensions.marginLarge, bottom = AppDimensions.marginLarge),
                ) {
                    // Post and question rows appear in every case, and as top-level cells each
                    // draws a divider under its label.
                    AddMessageCell(
                        modifier = Modifier,
                        buttonText = R.string.addDiscussionBoardNewPostButton,
                        isSubCell = false
                    ) {
                        // The helper receives the caller's callback plus the sheet flag and
                        // returns a function, which is invoked straight away on each click; every
                        // row below follows the same pattern.
                        AddPostMessageClicked(addPostMessageClicked, showBottomSheet)()
                    }
                    AddMessageCell(
                        modifier = Modifier,
                        buttonText = R.string.addDiscussionBoardNewQuestionButton,
                        isSubCell = false
                    ) {
                        AddQuestionMessageClicked(addQuestionMessageClicked, showBottomSheet)()
                    }
                    // The skill task group is a plain, non-clickable heading followed by two
                    // indented sub-cells and one closing divider, which is needed because
                    // sub-cells draw no divider of their own.
                    if (showAddSkillTask) {
                        // Uses the caller's modifier rather than a fresh Modifier, so any size or
                        // padding given to the whole container also applies to this heading.
                        Box(modifier = modifier.heightIn(min = 56.dp)) {
                            Text(
                                text = stringResource(R.string.addDiscussionBoardNewSkillTaskButton),
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .padding(
                                        start = AppDimensions.screenMarginSide,
                                        end = AppDimensions.marginLarge
                                    ),
                                color = MaterialTheme.colorScheme.onBackground,
                                style = MaterialTheme.typography.bodyMedium,
                                )
                        }
                        AddMessageCell(
                            modifier = Modifier,
                            buttonText = R.string.addDiscussionBoardNewSkillTaskYoutubeButton,
                            isSubCell = true
                        ) {
                            AddYoutubeSkillTaskClicked(addYoutubeSkillTaskClicked, showBottomSheet)()
                        }
                        AddMessageCell(
                            modifier = Modifier,
                            buttonText = R.string.addDiscussionBoardNewSkillTaskArticleButton,
                            isSubCell = true
                        ) {
                            AddArticleSkillTaskClicked(addArticleSkillTaskClicked, showBottomSheet)()
                        }
                        HorizontalDivider(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = AppDimensions.screenMarginSide,
                                    end = AppDimensions.marginLarge
                                )
                        )
                    }
                    // Notes rows are top-level cells, each with its own divider, and when both
                    // flags are true they come after the skill task group.
                    if (showNotesDialog) {
                        AddMessageCell(
                            modifier = Modifier,
                            buttonText = R.string.addDiscussionBoardNewNoteImagesButton,
                            isSubCell = false
                        ) {
                            AddImagesNotesClicked(addImagesNotesClicked, showBottomSheet)()
                        }
                        AddMessageCell(
                            modifier = Modifier,
                            buttonText = R.string.addDiscussionBoardNewNotePdfButton,
                            isSubCell = false
                        ) {
                            AddPdfNotesClicked(addPdfNotesClicked, showBottomSheet)()
                        }
                        AddMessageCell(
                            modifier = Modifier,
                            buttonText = R.string.addDiscussionBoardNewNoteYoutubeButton,
                            isSubCell = false
                        ) {
                            AddYoutubeNotesClicked(addYoutubeNotesClicked, showBottomSheet)()
                        }

                    }
                }
        }
    }

    Box(modifier = modifier, contentAlignment = Alignment.TopStart,) {
        AnimatedVisibility(modifier = Modifier
            .fillMaxWidth()
            .padding(start = AppDimensions.screenMarginSide, end = AppDimensions.screenMarginSide, top = AppDimensions.marginLarge, bottom = 0.dp), content = {

        }, visible = showBottomSheet.value)
        // The starting angle is chosen once, at 0 degrees if the sheet starts open and 45 degrees
        // if it starts closed, and is not re-read when the flag later changes.
        val rotation = remember {
            Animatable(if (showBottomSheet.value) 0f else 45f)
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentSize(Alignment.Center)
        ) {
            // Clipping before the background and clickable bounds both the fill and the click
            // ripple to the 72 dp circle.
            Box(modifier = Modifier.size(72.dp)
                .clip(CircleShape)
                .background(color = MaterialTheme.colorScheme.primary)
                .clickable {
                    // Flips the same flag the sheet reads, so a tap opens a closed sheet; the
                    // rotation value is not changed here.
                    showBottomSheet.value = !showBottomSheet.value
                }
            , contentAlignment = Alignment.Center
            ) {
               // Reading rotation.value during composition means each animation frame recomposes
               // the image with the new angle, and the onPrimary tint contrasts with the primary
               // fill.
               Image(
                   painter = painterResource(id = R.drawable.ic_add),
                   contentDescription = stringResource(R.string.addDiscussionBoardButtonDescription),
                   contentScale = ContentScale.FillBounds,
                   colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary),
                   modifier = Modifier.rotate(rotation.value)
               )
            }
        }
        val coroutineScope = rememberCoroutineScope()
        // Keyed on showAddDialog, so this runs on first composition and again only when the caller
        // changes that flag, while toggling the sheet by tap or dismiss does not restart it.
        // Launching in the remembered scope keeps a running call alive when the key changes,
        // because that scope, not the effect, owns it.
        LaunchedEffect(key1 = showAddDialog) {
            coroutineScope.launch {
                animateAddRotation(rotation, showAddDialog)
            }
        }
    }
}
/**
 * Draws one tappable option row, full width and at least 56 dp tall, with buttonText resolved as a
 * string resource id. When isSubCell is true the row gets a leading arrow icon and spacer and no
 * bottom divider; when false it has a divider and no icon.
 */
@Composable
private fun AddMessageCell(modifier: Modifier, buttonText: Int, isSubCell: Boolean, clicked: () -> Unit) {
    // The click target is the full-width outer row, so a tap anywhere along the line, not just on
    // the label, fires clicked.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                clicked()
            }

    ) {
        // The caller's modifier lands on this inner box, not on the clickable row, and every
        // caller here passes a plain Modifier.
        Box(modifier = modifier.heightIn(min = 56.dp)) {
            Row(modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = AppDimensions.screenMarginSide, end = AppDimensions.marginLarge)) {
                // The arrow plus spacer indents a sub-cell's label relative to top-level labels,
                // which marks it as belonging to the heading above.
                if (isSubCell) {
                    Icon(
                        imageVector = Icons.Outlined.SubdirectoryArrowRight,
                        contentDescription = "",
                        modifier = Modifier.size(AssistChipDefaults.IconSize),
                        tint = MaterialTheme.colorScheme.onSurface
                    )
                    Spacer(modifier = Modifier.size(AppDimensions.marginMedium))
                }
                Text(
                    text = stringResource(buttonText),
                    modifier = Modifier.padding(end = AppDimensions.marginLarge),
                    color = MaterialTheme.colorScheme.onBackground,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // Aligned to the bottom of the box, the divider overlays the row's lowest pixels
            // rather than adding height, and it uses the same side insets as the label.
            if (!isSubCell) {
                HorizontalDivider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .padding(
                            start = AppDimensions.screenMarginSide,
                            end = AppDimensions.marginLarge
                        )
                )
            }
        }
    }
}
