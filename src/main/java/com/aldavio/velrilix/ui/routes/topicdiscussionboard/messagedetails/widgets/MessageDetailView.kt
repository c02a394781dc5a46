/*
 * Renders the detail view of one discussion-board message in Compose: an optional approval banner,
 * a sender header with avatar, name, creation date and approval badge, and then the message body.
 * The body depends on the message type. Skill tasks are handed to SkillTaskMessage, while other
 * messages stack an image row, a PDF list, an embedded YouTube player and HTML rich text.
 * MessageImagesContainer holds the only local state, the currently opened image, and shares it
 * with every row item. The approve action is only passed up through onApproveCLicked, so the
 * caller performs the actual approval.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.messagedetails.widgets

import android.view.LayoutInflater
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.rememberAsyncImagePainter
import com.velrilix.android.signin.ui.widgets.rememberHtmlRichTextState
import com.mohamedrejeb.richeditor.ui.BasicRichText
import com.velrilix.android.data.model.TopicDiscussionBoard
import com.velrilix.android.data.model.User
import com.velrilix.android.data.utils.toUiFormat
import com.velrilix.android.data.utils.getYouTubeId
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.AppTheme
import com.velrilix.android.signin.ui.theme.IconButton
import com.velrilix.android.signin.ui.widgets.DialogWithImage
import com.aldavio.velrilix.R
import com.aldavio.velrilix.databinding.YoutubePlayerLayoutBinding
import com.aldavio.velrilix.util.getLocale
import java.util.Locale

/**
 * The modifier is applied only to the outer Box. The user decides whether the approval banner
 * appears, and onApproveCLicked goes straight to the banner's check button with no local handling.
 */
@Composable
fun MessageDetailView(
    modifier: Modifier,
    user: User,
    message: TopicDiscussionBoard.DiscussionBoardMessage,
    onApproveCLicked: () -> Unit
) {
    // Created at the top of the function, before any branching, so it is always called at the same
    // position in composition. Only BasicRichText in the non-skill-task branch reads it.
    val richTextState = rememberHtmlRichTextState(message.message)

    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(color = MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.CenterStart,
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Nullable. When it is null, the whole header row is skipped, and so is the approved
            // badge inside it.
            val sender = message.sender

            // All four clauses must hold. For example, a teacher viewing an unapproved SKILLTASK
            // whose classId matches one of their classes sees the banner. Once approvedByTeacher
            // turns true, the banner disappears and the badge in the header row shows instead, so
            // the two never appear together.
            if (
                message.type == TopicDiscussionBoard.DiscussionBoardMessage.Type.SKILLTASK &&
                user.role is User.Role.Teacher &&
                user.userClasses.any { it.id == message.classId } &&
                !message.approvedByTeacher
            ) {
                // CardColors' constructor needs all four colors, so the disabled pair is given
                // even though only the enabled colors are used here.
                Card(
                    modifier = Modifier
                        .padding(vertical = AppDimensions.marginMedium)
                        .heightIn(min = 48.dp)
                        .fillMaxWidth(),
                    shape = RoundedCornerShape(AppDimensions.roundRectangleRadius),
                    colors = CardColors(
                        containerColor = MaterialTheme.colorScheme.surfaceContainer,
                        contentColor = MaterialTheme.colorScheme.onSurface,
                        disabledContainerColor = MaterialTheme.colorScheme.surfaceVariant,
                        disabledContentColor = MaterialTheme.colorScheme.onSurfaceVariant,
                    ),
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = AppDimensions.marginMedium),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {

                        // weight(1f) gives the text all the width the button does not use. Long
                        // text therefore wraps instead of pushing the button out of the row.
                        Text(
                            text = stringResource(R.string.approveSkillTaskCardMessage),
                            modifier = Modifier
                                .weight(1f)
                                .padding(start = AppDimensions.marginMedium),
                            style = MaterialTheme.typography.titleMedium,
                        )

                        // stringResource is composable, so the description is resolved here in
                        // composition before it is passed to the button.
                        val approveButtonDescription =
                            stringResource(R.string.approveSkillTaskCardButtonDescription)
                        // This IconButton comes from the app's theme package, not Material. A
                        // click calls onApproveCLicked directly.
                        IconButton(
                            modifier = Modifier.padding(
                                horizontal = AppDimensions.marginMedium,
                                vertical = AppDimensions.marginMedium,
                            ),
                            onClick = onApproveCLicked,
                            contentDescription = approveButtonDescription,
                            iconDrawable = R.drawable.ic_check,
                            contentColor = MaterialTheme.colorScheme.onTertiary,
                            containerColor = MaterialTheme.colorScheme.tertiary,

                            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onTertiary),
                        )
                    }
                }
            }


            // Inside this block, `it` is the non-null sender, not the message.
            sender?.let {
                Row(
                    modifier = Modifier
                        .padding(top = AppDimensions.marginSmall)
                        .fillMaxWidth()
                        .align(Alignment.Start),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        modifier = Modifier.size(48.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Coil loads pictureUrl asynchronously into this painter. The 100 dp
                        // corner radius on a 48 dp box is clamped to half the side (24 dp), which
                        // clips the avatar into a full circle.
                        val painter = rememberAsyncImagePainter(it.pictureUrl)
                        Image(
                            painter = painter,
                            modifier = Modifier
                                .clip(RoundedCornerShape(100.dp))
                                .fillMaxSize()
                                .clickable(onClick = MessageDetailNoOpAction),
                            contentDescription = null,
                            alignment = Alignment.Center,
                            contentScale = ContentScale.Crop,
                        )
                    }


                    // weight(1f) lets the name and date column fill the middle, which keeps the
                    // optional badge at the row's end.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = AppDimensions.marginLarge),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {

                        Text(
                            text = it.name,
                            modifier = Modifier,
                            style = MaterialTheme.typography.titleMedium,
                        )

                        // The Text below has no style argument, so it takes LocalTextStyle:
                        // labelSmall with onBackground at 60% alpha.
                        CompositionLocalProvider(
                            LocalTextStyle provides MaterialTheme.typography.labelSmall.copy(
                                color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6F)
                            )
                        ) {
                            // getLocale() may return null. The date is then formatted with the
                            // device's default locale.
                            Text(
                                text = message.createdDate.toUiFormat(getLocale() ?: Locale.getDefault()),
                                modifier = Modifier.padding(vertical = AppDimensions.marginSmall)
                            )
                        }
                    }

                    // The badge is inside sender?.let, so an approved message with a null sender
                    // shows no approval indicator at all.
                    if (message.approvedByTeacher)
                        run {
                            // Wrapping this in run keeps the resolved label scoped to the badge
                            // block. stringResource must still be called during composition.
                            val button: String =
                                stringResource(R.string.skillTaskApprovedButton)
                            Box(
                                modifier = Modifier
                                    .padding(end = AppDimensions.marginMedium)
                                    .height(30.dp)
                                    .background(
                                        color = MaterialTheme.colorScheme.tertiary,
                                        shape = RoundedCornerShape(
                                            AppDimensions.roundButtonRadius,
                                        ),
                                    ),
                                contentAlignment = Alignment.TopStart,
                            ) {
                                Row(
                                    modifier = Modifier.padding(
                                        horizontal = AppDimensions.marginLarge,
                                        vertical = AppDimensions.marginMedium,
                                    ),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    Text(
                                        text = button,
                                        modifier = Modifier,
                                        color = MaterialTheme.colorScheme.onTertiary,
                                        style = MaterialTheme.typography.labelMedium,
                                    )
                                }
                            }
                        }

                }
            }

            // Skill tasks replace the whole generic body, so their images, PDFs, URL and rich text
            // are not rendered here. isDetailView = true is passed along to SkillTaskMessage.
            if (message.type == TopicDiscussionBoard.DiscussionBoardMessage.Type.SKILLTASK) {
                SkillTaskMessage(
                    modifier = Modifier
                        .padding(top = AppDimensions.marginLarge)
                        .fillMaxWidth(),
                    message = message,
                    isDetailView = true,
                )
            } else Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                // A null list skips its container. An empty list still composes the container,
                // which then shows no entries.
                message.images?.let {
                    MessageImagesContainer(it)
                }

                message.pdfs?.let {
                    MessagePdfsContainer(it)
                }

                // The player appears only when url is non-null and getYouTubeId() returns an id.
                // AndroidView runs the factory only when the view is first created and no update
                // block is given, so the listener keeps the id seen at that moment. The factory
                // inflates the player layout, attaches YouTubeVideoLoader(id) and returns the root
                // view.
                message.url?.let {
                    it.getYouTubeId()?.let { id ->
                        AndroidView(
                            factory = { context ->
                                val binding = YoutubePlayerLayoutBinding.inflate(
                                    LayoutInflater.from(
                                        context,
                                    ),
                                )
                                binding.youtubePlayerView.addYouTubePlayerListener(
                                    YouTubeVideoLoader(id),
                                )
                                binding.root
                            },
                            modifier = Modifier
                                .sizeIn(maxHeight = 200.dp)
                                .clip(RoundedCornerShape(AppDimensions.roundRectangleRadius))
                                .padding(
                                    vertical = AppDimensions.marginMedium,
                                )
                                .fillMaxWidth(),
                        )
                    }
                }

                // The copy overrides bodyMedium's color with onSurface for the rendered HTML.
                val textStyle = MaterialTheme.typography.bodyMedium
                BasicRichText(
                    state = richTextState,
                    modifier = Modifier.padding(vertical = AppDimensions.marginMedium),
                    style = textStyle.copy(
                        color = MaterialTheme.colorScheme.onSurface,
                    ),
                )
            }
        }
    }
}

/**
 * Shows one bordered row per entry, each with a tinted PDF icon and the text after the entry's
 * last slash.
 */
@Composable
private fun MessagePdfsContainer(pdfs: List<String>) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each entry adds its own row, in list order. Duplicates produce duplicate rows.
        pdfs.forEach {
            // Padding comes first in the chain, so the border, the clip and the click area all sit
            // inside the marginLarge inset on both sides.
            Box(
                modifier = Modifier
                    .padding(
                        start = AppDimensions.marginLarge,
                        end = AppDimensions.marginLarge,
                    )
                    .border(
                        width = 1.dp,
                        MaterialTheme.colorScheme.outlineVariant,
                        shape = RoundedCornerShape(AppDimensions.roundRectangleRadius),
                    )
                    .wrapContentSize(Alignment.Center)
                    .clip(
                        RoundedCornerShape(
                            AppDimensions.roundRectangleRadius,
                        ),
                    )
                    .fillMaxWidth()
                    .clickable(onClick = PdfsNoOpAction),
                contentAlignment = Alignment.TopStart,
            ) {
                Row(
                    verticalAlignment = Alignment.Top,
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_pdf),
                        contentDescription = null,
                        modifier = Modifier.size(32.dp),
                        colorFilter = ColorFilter.tint(
                            MaterialTheme.colorScheme.outlineVariant,
                        ),
                    )
                    // substringAfterLast returns the whole string when there is no slash. For
                    // example, "files/report.pdf" shows "report.pdf", and "report.pdf" shows
                    // unchanged.
                    Text(
                        text = it.substringAfterLast(
                            "/",
                        ),
                        modifier = Modifier
                            .padding(
                                horizontal = AppDimensions.marginMedium,
                            )
                            .weight(1f),
                        style = MaterialTheme.typography.titleMedium,
                    )
                }
            }
        }
    }
}

/**
 * Lays images out in a horizontal lazy row and opens a dialog for the image held in selectedImage.
 */
@Composable
private fun MessageImagesContainer(images: List<String>) {
    // Remembered once per container, and shared by the dialog and every item.
    val selectedImage = remember { mutableStateOf("") }
    // The dialog is composed only while the state holds a non-empty value. Dismissing resets it to
    // empty, which removes the dialog from composition on the next recomposition.
    if (selectedImage.value.isNotEmpty())
        DialogWithImage(
            selectedImage.value,
            onDismiss = {
                selectedImage.value = ""
            },
        )
    // The LazyRow follows the dialog check, so opening or closing the dialog does not change the
    // row's structure.
    LazyRow(
        modifier = Modifier.padding(
            top = AppDimensions.marginMedium,
            bottom = AppDimensions.marginMedium,
        ),
    ) {
        // Each image becomes its own lazy item, in list order. Only ImageItemContent and the
        // dialog's dismiss handler receive selectedImage, and dismiss only clears it.
        // ImageItemContent gets the index, the full list, the image and the shared state.
        images.forEachIndexed { index, image ->
            item {
                // with(...) { Item() } calls Item with the new ImageItemContent instance as its
                // receiver.
                with(ImageItemContent(
                    index,
                    images,
                    image,
                    selectedImage,
                )) { Item() }
            }
        }
    }
}

/**
 * The preview draws on a background and wraps MessageDetailViewPreviewContent in AppTheme, so
 * theme colors and typography resolve as they do in the app.
 */
@Preview(name = "MessageDetailView", showBackground = true)
@Composable
private fun Preview() {
    AppTheme(content = MessageDetailViewPreviewContent)
}
