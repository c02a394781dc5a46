/*
 * Shows a label, a popup menu listing every AssignedBy choice, and a rounded field that displays
 * the current choice. Whether the menu is open lives in the caller-owned showDropDown state, which
 * the field click, an item click and a dismiss each flip. Picking an item reports it through
 * onAssignedByChanged, and a dismiss also calls onLayoutClicked. The field text comes only from
 * the assignedBy argument, so it changes only when the caller passes a new value back in.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addskilltask.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.PopupProperties

import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.RoundCornerDropdownInputField
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addskilltask.AssignedBy

/**
 * Inside the body, AssignedBy refers to the imported enum even though the function has the same
 * name.
 */
@Composable
fun AssignedBy(
    assignedBy: AssignedBy?,
    showDropDown: MutableState<Boolean>,
    onLayoutClicked: () -> Unit,
    onAssignedByChanged: (badge: AssignedBy) -> Unit,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            modifier = Modifier.padding(
                top = AppDimensions.marginLarge,
                bottom = AppDimensions.marginMedium
            ),
            text = stringResource(R.string.discussionBoardAddSkillTaskAssignedByLabel),
            style = MaterialTheme.typography.labelLarge
        )
        // Being a popup, the menu takes no space in the Column even though it is declared before
        // the field.
        DropdownMenu(
            modifier = Modifier.background(Color.Transparent),
            expanded = showDropDown.value,
            properties = PopupProperties(),
            onDismissRequest = {
                showDropDown.value = !showDropDown.value
                onLayoutClicked()
            },
        ) {
            // Items appear in declaration order, SELF first; adding a constant makes this when
            // non-exhaustive, so it needs its own label.
            AssignedBy.entries.forEach {
                val text = when (it) {
                    AssignedBy.SELF -> stringResource(id = R.string.discussionBoardSkillTaskAssignedBySelf)
                    AssignedBy.TEACHER -> stringResource(id = R.string.discussionBoardSkillTaskAssignedByTeacher)
                }

                DropdownMenuItem(
                    text = {
                        Text(
                            text = text,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    },
                    onClick = {
                        onAssignedByChanged(it)
                        showDropDown.value = !showDropDown.value
                    },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }

        // Null means nothing has been chosen yet and shows empty text.
        val text = when (assignedBy) {
            null -> ""
            AssignedBy.SELF -> stringResource(id = R.string.discussionBoardSkillTaskAssignedBySelf)
            AssignedBy.TEACHER -> stringResource(id = R.string.discussionBoardSkillTaskAssignedByTeacher)
        }

        RoundCornerDropdownInputField(
            modifier = Modifier.background(Color.Transparent),
            text = text,
            onClicked = {
                showDropDown.value = !showDropDown.value
            },
        )
    }
}
