package com.velrilix.android.data.utils

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.annotation.StringRes
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import com.velrilix.android.data.model.CustomAnnotatedString

/**
 * Adds one item that spans every lane of the staggered grid, so it sits alone on its own line.
 * This suits headers and footers.
 */
fun LazyStaggeredGridScope.itemSpanningFullWidth(content: @Composable LazyStaggeredGridItemScope.() -> Unit) =
    item(span = StaggeredGridItemSpan.FullLine, content = content)

/**
 * Carries the bold, italic, underline, link and colour spans of an Android [Spanned] (e.g. from
 * HtmlCompat.fromHtml) over to an [AnnotatedString]; links are added as URL annotations too.
 */
fun Spanned.toAnnotatedString(): AnnotatedString = buildAnnotatedString {
    val spanned = this@toAnnotatedString
    append(spanned.toString())
    spanned.getSpans(0, spanned.length, Any::class.java).forEach { span ->
        val start = spanned.getSpanStart(span)
        val end = spanned.getSpanEnd(span)
        when (span) {
            is StyleSpan -> when (span.style) {
                Typeface.BOLD -> addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, end)
                Typeface.ITALIC -> addStyle(SpanStyle(fontStyle = FontStyle.Italic), start, end)
                Typeface.BOLD_ITALIC -> addStyle(
                    SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic), start, end
                )
            }

            is UnderlineSpan -> addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
            is ForegroundColorSpan -> addStyle(SpanStyle(color = Color(span.foregroundColor)), start, end)
            is URLSpan -> {
                addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
                addStringAnnotation("URL", span.url, start, end)
            }
        }
    }
}

/**
 * A string resource with its markup (<b>, <i>, <u>, links) kept as an [AnnotatedString].
 */
@Composable
fun annotatedStringResource(@StringRes id: Int): AnnotatedString {
    val resources = LocalContext.current.resources
    return remember(id) {
        when (val text = resources.getText(id)) {
            is Spanned -> text.toAnnotatedString()
            else -> AnnotatedString(text.toString())
        }
    }
}

/**
 * The Compose span styles of a rich text turned into the app's own span tags, one range per
 * bold, italic or underline style; a span with none of them becomes [CustomAnnotatedString.SpanStyleItem.None].
 */
fun List<AnnotatedString.Range<SpanStyle>>.toLocalSpanStyles(): List<AnnotatedString.Range<CustomAnnotatedString.SpanStyleItem>> =
    flatMap { range ->
        val style = range.item
        buildList {
            if (style.fontWeight == FontWeight.Bold) add(CustomAnnotatedString.SpanStyleItem.Bold)
            if (style.fontStyle == FontStyle.Italic) add(CustomAnnotatedString.SpanStyleItem.Italic)
            if (style.textDecoration?.contains(TextDecoration.Underline) == true) {
                add(CustomAnnotatedString.SpanStyleItem.Underline)
            }
        }.ifEmpty { listOf(CustomAnnotatedString.SpanStyleItem.None) }
            .map { AnnotatedString.Range(it, range.start, range.end) }
    }

/**
 * Last scroll position of each list, by key, for the life of the process.
 */
private val savedLazyListPositions = mutableMapOf<String, Pair<Int, Int>>()

/**
 * A [LazyListState] whose position outlives the screen: leaving and coming back to the list with
 * the same [key] restores where it was. A list seen for the first time starts at item
 * [scrollToItemCount], and it scrolls there again whenever [scrollToItemCount] changes later.
 */
@Composable
fun rememberForeverLazyListState(
    key: String,
    scrollToItemCount: Int = 0,
    initialFirstVisibleItemScrollOffset: Int = 0,
): LazyListState {
    val listState = rememberSaveable(key, saver = LazyListState.Saver) {
        val (index, offset) = savedLazyListPositions[key]
            ?: (scrollToItemCount to initialFirstVisibleItemScrollOffset)
        LazyListState(index, offset)
    }
    val firstScrollTarget = remember(key) { scrollToItemCount }
    LaunchedEffect(key, scrollToItemCount) {
        if (scrollToItemCount != firstScrollTarget) listState.scrollToItem(scrollToItemCount)
    }
    DisposableEffect(key) {
        onDispose {
            savedLazyListPositions[key] =
                listState.firstVisibleItemIndex to listState.firstVisibleItemScrollOffset
        }
    }
    return listState
}
