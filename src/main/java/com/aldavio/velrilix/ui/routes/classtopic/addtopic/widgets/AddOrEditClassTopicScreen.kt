/*
 * Shows a form for adding or editing a topic of a user's class, with a name field, a taller
 * description field and a bottom button, both fields prefilled from the optional existing topic.
 * The typed text lives in saveable local state. Pressing Next on the name field moves focus to the
 * description. Pressing Next on the description submits the form just as the button does.
 * Submitting passes the user, the class and the current texts to the caller's callback, and
 * nothing here stores them.
 */
package com.aldavio.velrilix.ui.routes.classtopic.addtopic.widgets

import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.velrilix.android.data.model.User
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.AppTheme
import com.velrilix.android.signin.ui.theme.PrimaryButton
import com.velrilix.android.signin.ui.theme.RoundCornerTextField
import com.aldavio.velrilix.R

/**
 * The callback decides what submitting means, so the same composable can serve both add and edit;
 * editButtonText supplies the button label for each case.
 */
@Composable
fun AddOrEditClassTopicScreen(
    modifier: Modifier,
    user: User,
    userClass: User.UserClass,
    editButtonText: String,
    topic: User.UserClass.Topic?,
    onAddCLicked: (user: User, userClass: User.UserClass, name: String, descriptionList: String) -> Unit,
) {
    // Starts from the topic's name, or an empty string when topic is null. The initial value is
    // read only when the state is first created, so a different topic passed in later does not
    // reset the field. rememberSaveable keeps the text across configuration changes.
    var lectureName by rememberSaveable { mutableStateOf(topic?.name ?: "") }
    // Works the same way as the name field: it is seeded once from topic?.description, falling
    // back to an empty string.
    var lectureDescription by rememberSaveable { mutableStateOf(topic?.description ?: "") }

    // Remembered so that the same requester stays attached to the description field across
    // recompositions; the name field's Next action uses it to move focus there.
    val descriptionFocusRequester = remember { FocusRequester() }
    val tagFocusRequester = remember { FocusRequester() }

    Surface(modifier = modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.padding(
                start = AppDimensions.screenMarginSide,
                top = 0.dp,
                end = AppDimensions.screenMarginSide,
                bottom = 0.dp
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The name field is not attached to any focus requester, so nothing here moves focus
            // back to it.
            RoundCornerTextField(
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = AppDimensions.marginLarge),
                text = lectureName,
                onTextChange = {
                    lectureName = it
                },
                placeholder = stringResource(R.string.addClassTopicNameHint),
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(
                    onNext = {
                        descriptionFocusRequester.requestFocus()
                    }
                ),
            )


            // The heightIn minimum of 100.dp makes this field taller than the name field even when
            // it is empty.
            RoundCornerTextField(
                Modifier
                    .fillMaxWidth()
                    .padding(top = AppDimensions.marginLarge, bottom = AppDimensions.marginLarge)
                    .heightIn(min = 100.dp)
                    .focusRequester(descriptionFocusRequester),
                text = lectureDescription,
                onTextChange = {
                    lectureDescription = it
                },
                placeholder = stringResource(R.string.addClassTopicDescriptionHint),
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(
                    onNext = {
                        onAddCLicked(user, userClass, lectureName, lectureDescription)
                    }
                )
            )

            // Inside the Column, this weighted spacer takes up all leftover height, which pushes
            // the button to the bottom of the screen.
            Spacer(Modifier.weight(1f))

            // The button adds its own horizontal screen margin on top of the Column's side
            // padding, so it is inset twice as far as the text fields.
            PrimaryButton(
                editButtonText,
                onClick = {
                    onAddCLicked(user, userClass, lectureName, lectureDescription)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        vertical = AppDimensions.marginLarge,
                        horizontal = AppDimensions.screenMarginSide
                    ),
            )
        }
    }
}



// Default Preview for AddOrEditClassTopicScreen
@Preview(uiMode = UI_MODE_NIGHT_NO, showBackground = true)
@Preview(uiMode = UI_MODE_NIGHT_YES, showBackground = true)
@Composable
private fun DefaultPreview() {
    // Each of the two @Preview annotations above renders this with a different uiMode, one with
    // night mode off and one with it on.
    AppTheme {
    }
}
