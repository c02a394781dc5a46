/*
 * Shows a full-screen form where the user types lecture text into a tall field and submits it with
 * a button below. The text lives in saveable state and is passed to onAddCLicked only when it is
 * non-empty.
 */
package com.aldavio.velrilix.ui.routes.addlecturetext

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.AppTheme
import com.velrilix.android.signin.ui.theme.PrimaryButton
import com.aldavio.velrilix.R

@Composable
internal fun AddLectureTextMediaScreen(onAddCLicked: (String) -> Unit) {
    // Starts empty; rememberSaveable keeps the typed text across activity recreation, such as
    // rotation, not only across recomposition.
    var text by rememberSaveable { mutableStateOf("")}
    Surface(
        modifier = Modifier.fillMaxSize()
    ) {
        Column(
            modifier = Modifier.fillMaxSize()
                .padding(start = AppDimensions.screenMarginSide, end = AppDimensions.screenMarginSide),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives the field all the height left after the button is measured, so the
            // button stays under it at the bottom of the column.
            TextField(
                text,
                onValueChange = {text = it},
                modifier = Modifier.fillMaxSize()
                    .padding(vertical = AppDimensions.marginLarge).weight(1f),
                label = { Text(text = "Lecture text") },
            )
            // Recomputed on each recomposition, so the button turns on with the first character
            // and off again when the field is cleared.
            val isEnabled = text.isNotEmpty()
            // The click handler repeats the emptiness check, so onAddCLicked is only called with
            // non-empty text, whatever PrimaryButton does with enabled.
            PrimaryButton(
                text = stringResource(id = R.string.addLectureMediaButton),
                onClick = {if (text.isNotEmpty()) onAddCLicked(text) },
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = AppDimensions.screenMarginSide, vertical = AppDimensions.marginLarge),
                enabled = isEnabled
            )
        }
    }

}

@Composable
@Preview
fun DefaultPreview() {
    // Wraps the screen in AppTheme with a no-op callback, so the preview renders without any
    // navigation wiring.
    AppTheme {
        AddLectureTextMediaScreen(onAddCLicked = {})
    }
}
