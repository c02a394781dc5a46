/*
 * Renders one topic tag as a Material 3 input chip that is always shown as selected, for use as an
 * item in a lazy list. The padding gives the first and last chips a wider outer margin than the
 * gaps between chips.
 */
package com.aldavio.velrilix.ui.routes.classtopic

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.InputChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.velrilix.android.signin.ui.theme.AppDimensions

@Composable
fun LazyItemScope.TopicTagItem(
    interactionSource: MutableInteractionSource,
    index: Int,
    tags: List<String>,
    tag: String,
) {
    // With three tags, index 0 gets marginLarge at the start and index 2 gets marginLarge at the
    // end, while a single tag gets marginLarge on both sides. The clickable uses the caller's
    // interaction source with no indication and an empty handler.
    InputChip(
        modifier = Modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = {},
        ).padding(
            start = AppDimensions.marginLarge.takeIf { index == 0 } ?: AppDimensions.marginSmall,
            top = 0.dp,
            end = AppDimensions.marginLarge.takeIf { index == tags.size - 1 }
                ?: AppDimensions.marginSmall,
            bottom = 0.dp,
        ),
        selected = true,
        onClick = {},
        label = {
            Text(text = tag)
        },
    )
}
