/*
 * Keeps one composable lambda in an object that stacks the text field composables of this package
 * in a width-wrapping column. In order, it shows a field given a string resource, a taggable field
 * with a suggestion list and preset tags, a round-corner field, and a row of two AutoResizeText
 * calls. Spacers of AppDimensions.marginMedium separate the items. Every callback passed in is an
 * empty lambda, so typed text and tag changes are not kept here. stringResource is read inside the
 * lambda, so it must run within a composition that can reach the app's resources.
 */
package com.velrilix.android.signin.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrilix.android.signin.R

/**
 * Holds the composable lambda that lays out every text field variant in one column.
 */
@Suppress("KotlinClassName")
object `ComposableSingletons$TextFieldsKt` {

    /**
     * Column with the text field composables and two auto-resizing texts in a row.
     */
    internal val lambda_1 = @Composable {
        // Unlike the button column, this column sets no padding of its own; only the first field
        // adds an 8.dp inset.
        Column(
            modifier = Modifier.wrapContentWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The arguments are positional: a modifier, a label string, two empty callbacks, then
            // the text of R.string.addClassTopicNameHint. fillMaxWidth comes before padding, so
            // the 8.dp inset lies inside the full width.
            ComposeTextField(
                Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                "Primary Text Field",
                {},
                {},
                stringResource(id = R.string.addClassTopicNameHint))
            Spacer(Modifier.height(AppDimensions.marginMedium))
            // suggestions holds 56 entries, the same 28 subjects listed twice, so the list passed
            // in contains duplicates. Both preset tags, Math and History, also appear in it.
            TaggableTextField(modifier = Modifier.fillMaxWidth(),
                suggestions = listOf("Math","History","Humanities","Literature","Science",
                    "Physics","Chemistry","Biology","Geography","Economics","Civics","Political Science",
                    "Computer Science","English","Hindi","Sanskrit","French","German",
                    "Spanish","Chinese","Japanese","Korean","Latin","Arabic","Urdu","Portuguese",
                    "Italian","Russian","Math","History","Humanities","Literature","Science",
                    "Physics","Chemistry","Biology","Geography","Economics","Civics","Political Science",
                    "Computer Science","English","Hindi","Sanskrit","French","German",
                    "Spanish","Chinese","Japanese","Korean","Latin","Arabic","Urdu","Portuguese",
                    "Italian","Russian"),
                tagList = listOf("Math","History"),
                onTagsUpdated = {},
                showError = {})
            Spacer(Modifier.height(AppDimensions.marginMedium))
            // This has the same shape as the first field without the resource string: a modifier,
            // a label and two empty callbacks.
            RoundCornerTextField(Modifier.fillMaxWidth(), "Round Corner Edit Field", {}, {})
            Spacer(Modifier.height(AppDimensions.marginMedium))
            // CenterVertically lines the two texts up on their vertical centres when their heights
            // differ.
            Row(modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically) {
                // Only text is given here, so every other setting comes from AutoResizeText's
                // defaults.
                AutoResizeText(text = "Auto Resize Text Field 1")
                // A fixed 32.dp gap keeps the two texts apart horizontally.
                Spacer(Modifier.width(32.dp))
                // Every parameter is written out here, in contrast to the first text.
                // FontSizeRange receives 4.sp and 5.sp, a band only one sp wide. maxLines is
                // Int.MAX_VALUE with softWrap true and TextOverflow.Clip.
                AutoResizeText(text = "Auto Resize Text Field 2",
                    fontSizeRange = FontSizeRange(4.sp,5.sp),
                    color = Color.Black,
                    fontStyle = FontStyle.Normal,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.Default,
                    letterSpacing = TextUnit.Unspecified,
                    textDecoration = TextDecoration.None,
                    textAlign = TextAlign.Start,
                    lineHeight = TextUnit.Unspecified,
                    overflow = TextOverflow.Clip,
                    softWrap = true,
                    maxLines = Int.MAX_VALUE,
                    style = TextStyle.Default)

            }
        }
    }

}
