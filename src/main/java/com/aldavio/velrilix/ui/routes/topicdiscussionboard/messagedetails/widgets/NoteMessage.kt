/*
 * Draws a note-type discussion board message as a rounded card. From top to bottom it shows an
 * optional row of images, an optional list of PDFs, an optional underlined link, the title and a
 * rich-text body. NoteMessage adds the card background and stacks these sections in a Column,
 * passing image and link taps to the caller's callbacks. NotePdfs keeps its own viewer state in a
 * remembered string: an empty string means no viewer is open, and both the back handler and the
 * viewer's dismiss reset it to empty. NoteImages uses the one Coil image loader that NoteMessage
 * passes down.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.messagedetails.widgets

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.Coil
import coil.ImageLoader
import com.velrilix.android.signin.ui.widgets.rememberHtmlRichTextState
import com.mohamedrejeb.richeditor.ui.BasicRichText
import com.velrilix.android.data.model.TopicDiscussionBoard.DiscussionBoardMessage
import com.velrilix.android.data.model.User
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.secondaryFixedBasedOnTheme
import com.velrilix.android.signin.ui.widgets.AsyncCoilImage
import com.velrilix.android.signin.ui.widgets.BackButtonHandledBasedOnOverlayVisibility
import com.velrilix.android.signin.ui.widgets.PdfViewer
import com.aldavio.velrilix.R
import com.aldavio.velrilix.util.toUriFileName
import java.time.OffsetDateTime

@Composable
fun NoteMessage(
    modifier: Modifier,
    message: DiscussionBoardMessage,
    onUrlClicked: (String) -> Unit = {},
    onImageClicked: (String) -> Unit = {}
) {
    // The colour is read here, in composable scope, because the lambda given to
    // buildAnnotatedString is not composable and cannot read MaterialTheme itself.
    val onSurface = MaterialTheme.colorScheme.onSurface
    // This shadows the parameter. The background is chained after the caller's modifier, so
    // padding the caller supplies (such as the preview's 16dp) falls outside the coloured card.
    val modifier = modifier
        .background(
            secondaryFixedBasedOnTheme(),
            RoundedCornerShape(AppDimensions.roundRectangleRadius)
        )
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val context = LocalContext.current
        // One loader comes from the context and is reused for every image thumbnail in the
        // message.
        val imageLoader = Coil.imageLoader(context)
        // A null list skips the section entirely. An empty list still composes its container, so
        // the PDF Column's padding still takes up space.
        message.images?.let { images ->
            NoteImages(images, onImageClicked, imageLoader, context)
        }
        message.pdfs?.let { pdfs ->
            NotePdfs(pdfs)
        }
        // Tapping the link hands the raw URL string to onUrlClicked; with the default callback, a
        // tap does nothing.
        message.url?.let { url ->
            Text(
                buildAnnotatedString {
                    withStyle(style = SpanStyle(color = onSurface, fontWeight = FontWeight.Medium, textDecoration = TextDecoration.Underline)) {
                        append(url)
                    }
                },
                modifier = Modifier.clickable { onUrlClicked(url) }.padding(
                    start = AppDimensions.marginLarge,
                    top = AppDimensions.marginLarge,
                    end = AppDimensions.marginLarge
                ),
                style = MaterialTheme.typography.titleSmall.copy(
                    fontWeight = FontWeight.Medium,
                )
            )
        }
        // A null title becomes an empty Text, so its top and side margins are still applied.
        Text(
            text = message.title ?: "",
            modifier = Modifier.padding(
                start = AppDimensions.marginLarge,
                top = AppDimensions.marginLarge,
                end = AppDimensions.marginLarge
            ),
            color = onSurface,
            style = MaterialTheme.typography.titleLarge.copy(
                fontWeight = FontWeight.Medium,
            ),
        )
        // The body state is built from message.message and remembered, then BasicRichText draws it
        // styled as bodySmall in the onSurface colour.
        val state = rememberHtmlRichTextState(message.message)
        BasicRichText(
            state = state,
            modifier = Modifier
                .padding(horizontal = AppDimensions.marginLarge, vertical = AppDimensions.marginLarge),
            style = MaterialTheme.typography.bodySmall.copy(color = onSurface)
        )
    }
}

@Composable
private fun NotePdfs(pdfs: List<String>) {
    // This holds the URI string of the PDF being viewed, with an empty string meaning closed.
    // Because it lives inside NotePdfs, each message tracks its own open viewer.
    val openImageDialog = remember { mutableStateOf("") }
    val isImageOpen = openImageDialog.value.isNotEmpty()
    // While a PDF is open, the back action is routed here to clear the state and close the viewer.
    BackButtonHandledBasedOnOverlayVisibility(isImageOpen) {
        openImageDialog.value = ""
    }
    if (openImageDialog.value.isNotEmpty()) {
        // The stored string is parsed back into a Uri only while the viewer is showing, and it is
        // reparsed on each recomposition.
        val uri = Uri.parse(openImageDialog.value)
        // The viewer is composed ahead of the list in this composable, and onDismiss clears the
        // same state the back handler does.
        PdfViewer(
            modifier = Modifier,
            uri = uri,
            onDismiss = { openImageDialog.value = "" }
        )
    }
    Column(
        modifier = Modifier.padding(horizontal = AppDimensions.marginLarge, vertical = AppDimensions.marginMedium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each entry becomes one row, and tapping it stores that PDF's string so the viewer opens
        // for it. Padding comes last in the chain, so it lies inside the border and the clickable
        // area.
        pdfs.forEach { pdf ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.surface)
                    .clip(shape = RoundedCornerShape(AppDimensions.roundRectangleRadius))
                    .border(1.dp, MaterialTheme.colorScheme.outlineVariant, RoundedCornerShape(AppDimensions.roundRectangleRadius))
                    .clickable { openImageDialog.value = pdf }
                    .padding(AppDimensions.marginMedium),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    modifier = Modifier.padding(start = AppDimensions.marginLarge).size(32.dp),
                    painter = painterResource(R.drawable.ic_pdf), contentDescription = null,
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
                )
                val context = LocalContext.current
                val contentResolver = context.contentResolver
                // The displayed label is the file name that toUriFileName returns for the URI
                // through the content resolver, not the raw URI string.
                val name = pdf.toUriFileName(contentResolver)
                // weight(1f) gives the name whatever row width is left after the icon.
                Text(
                    modifier = Modifier.weight(1f)
                        .padding(horizontal = AppDimensions.marginMedium),
                    text = name, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

@Composable
private fun NoteImages(
    images: List<String>,
    onImageClicked: (String) -> Unit,
    imageLoader: ImageLoader,
    context: Context
) {
    LazyRow {
        // Each image gets its own lazy item. Every item has a start margin, and only the last one
        // also gets an end margin: with three images, only index 2 gets the trailing margin, so
        // the spacing stays even and the row ends with a gap.
        images.forEachIndexed { index, image ->
            item {
                // Each image sits in a fixed 86×144dp slot and is cropped to fill it. A tap passes
                // the image's original string to onImageClicked.
                AsyncCoilImage(
                    modifier = Modifier
                        .padding(
                            start = AppDimensions.marginLarge,
                            end = if (index == images.size - 1) AppDimensions.marginLarge else 0.dp
                        )
                        .size(width = 86.dp, height = 144.dp)
                        .wrapContentSize(Alignment.Center)
                        .clip(RoundedCornerShape(AppDimensions.roundRectangleRadius))
                        .fillMaxWidth()
                        .clickable { onImageClicked(image) },
                    imageLoader = imageLoader,
                    contentScale = ContentScale.Crop,
                    context = context,
                    contentDescription = "",
                    thisImageUri = image
                )
            }
        }
    }
}

// Preview for NoteMessage
@Preview(showBackground = true, widthDp = 360)
@Composable
private fun NoteMessagePreview() {
    // The preview message's image and PDF arguments are passed as null, so only the title and body
    // sections render.
    val modifier = Modifier.padding(16.dp)
    NoteMessage(modifier = modifier, message = DiscussionBoardMessage(
        "student.uid",
        "Hello!",
        "",
        DiscussionBoardMessage.Type.NOTE,
        "student.uid",
        DiscussionBoardMessage.Sender(
            "student.uid",
            User.Role.Student,
            "student.name",
            "student.pictureUrl"
        ),
        OffsetDateTime.now(),
        null,
        null,
        identifier = "123"
    ))
}
