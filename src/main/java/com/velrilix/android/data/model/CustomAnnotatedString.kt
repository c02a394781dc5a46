/*
 * Text plus style ranges, each range pairing a SpanStyleItem with start and end offsets into text.
 */
package com.velrilix.android.data.model

import androidx.compose.ui.text.AnnotatedString
import java.io.Serializable

data class CustomAnnotatedString(
    val text: String,
    val spanStyles: List<AnnotatedString.Range<SpanStyleItem>>
): Serializable {
    enum class SpanStyleItem {
        Bold,
        Italic,
        Underline,
        None,
        Link
    }
}
