/*
 * Holds one stored composable lambda that renders AddImagesView with fixed sample data: a draft
 * with a title, a description and one remote image, laid out inside the screen side margin.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addimages.widegts

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import com.mohamedrejeb.richeditor.model.rememberRichTextState
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addimages.AddImagesViewModel.UiState.DraftModel

internal object `ComposableSingletons$AddImagesViewKt` {
    /**
     * Both mutableStateOf holders are created fresh each time this lambda runs, so they reset on
     * every recomposition, while rememberRichTextState keeps its state; the two-argument callback
     * ignores its inputs.
     */
    internal var sampleContent: @Composable () -> Unit = {
        val modifier = Modifier.padding(AppDimensions.screenMarginSide)
        AddImagesView(
            modifier,
            DraftModel(
                "Title",
                "Description",
                listOf(
                    DraftModel.Image("https://www.google.com/images/branding/googlelogo/1x/googlelogo_color_272x92dp.png")
                )
            ),
            mutableStateOf(true),
            mutableStateOf("Title"),
            rememberRichTextState(),
            { _, _ -> }
        )
    }
}
