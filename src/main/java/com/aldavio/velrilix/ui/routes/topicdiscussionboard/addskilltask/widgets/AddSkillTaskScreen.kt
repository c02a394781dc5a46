/*
 * Shows a form for adding a skill task, or a tutorial in its place while showTutorial is true. The
 * form holds a title, a URL, a rich-text description, an assigned-by picker and an add button.
 * Title, URL, assignee and loading state come from the caller and flow back through the callbacks.
 * Only the description's rich text state and the picker's dropdown visibility are held here. The
 * add button hands over the description as an AnnotatedString.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addskilltask.widgets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp

import com.mohamedrejeb.richeditor.model.rememberRichTextState
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.ButtonWithLoading
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addskilltask.AssignedBy
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addskilltask.SkillTaskType

@Composable
fun AddSkillTaskScreen(
    message: String?,
    url: String?,
    type: SkillTaskType,
    isLoadingAdd: Boolean,
    assignedBy: AssignedBy?,
    showTutorial: Boolean,
    showTypeDropDown: Boolean,
    onTutorialShown: () -> Unit,
    onTitleChanged: (String) -> Unit,
    onSkillTaskBoxClicked: () -> Unit,
    onLayoutClicked: () -> Unit,
    onAssignedByChanged: (AssignedBy) -> Unit,
    onAddClicked: (data: AnnotatedString) -> Unit,
    onUrlChanged: (String) -> Unit
) {
    // Because remember has no key, showTypeDropDown sets only the first value, and later changes
    // to the parameter are ignored. After that, the AssignedBy widget reads and toggles this state
    // itself.
    val showSkillTaskType = remember { mutableStateOf(showTypeDropDown) }
    Surface(
        Modifier.fillMaxSize()
    ) {
        // The state is remembered above the tutorial branch, so it stays in composition while the
        // tutorial is shown. Its text is read only when the add button is clicked.
        val richTextState = rememberRichTextState()
        Box(contentAlignment = Alignment.TopStart) {
            // This prints to standard output each time the Box recomposes.
            println("DEBUG == AddSkillTaskScreen: showTutorial = $showTutorial")
            if (!showTutorial) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable {}
                        .verticalScroll(rememberScrollState())
                        .padding(
                            start = AppDimensions.screenMarginSide,
                            top = 0.dp,
                            end = AppDimensions.screenMarginSide,
                            bottom = 0.dp
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The 200-character cap is passed to the Title widget, which applies it.
                    Title(
                        message,
                        maxCharacters = 200,
                        onTitleChanged = onTitleChanged
                    )
                    Url(url, onUrlChanged)
                    Description(
                        richTextState
                    )
                    // The name is fully qualified because the imported model type AssignedBy
                    // shadows this widget of the same name in the widgets package.
                    com.aldavio.velrilix.ui.routes.topicdiscussionboard.addskilltask.widgets.AssignedBy(
                        assignedBy = assignedBy,
                        showDropDown = showSkillTaskType,
                        onLayoutClicked = onLayoutClicked,
                        onAssignedByChanged = onAssignedByChanged
                    )
                    // The weighted spacer takes up the leftover height. Taps on that empty area go
                    // to onLayoutClicked, the same callback that is given to the AssignedBy
                    // picker.
                    Spacer(
                        modifier = Modifier
                            .fillMaxSize()
                            .clickable {
                                onLayoutClicked()
                            }
                            .weight(1f)
                    )
                    // Only title and URL decide whether the button is enabled; the description
                    // does not. For example, message "Intro" with url "" disables the button. A
                    // URL of " " enables it, because only null or empty strings are rejected.
                    val isAddButtonEnabled = run {
                        val isTitleAdded = !message.isNullOrEmpty()
                        val isUrlValid = !url.isNullOrEmpty()
                        isTitleAdded && isUrlValid
                    }
                    // The lambda reads richTextState.annotatedString at click time, so the
                    // description is sent as it is at that moment.
                    ButtonWithLoading(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = AppDimensions.screenMarginSide,
                                vertical = AppDimensions.marginLarge
                            ),
                        isLoading = isLoadingAdd,
                        text = stringResource(R.string.addLectureMediaButton),
                        enabled = isAddButtonEnabled,
                        onClick = { onAddClicked(richTextState.annotatedString) }
                    )
                }

            } else {
                // Here the tutorial replaces the whole form, and onTutorialShown lets the caller
                // clear showTutorial.
                SKillTaskTutorial(
                    modifier = Modifier.fillMaxSize(),
                    type, onTutorialShown
                )
            }


        }
    }
}
