/*
 * Builds the class-topic top app bar. The title and edit flag are read from MutableStates that the
 * content body writes. Back navigation calls viewModel.navigateUp(). When canEdit is true, the bar
 * also shows an add button, a more-options button that toggles showMenu, and a dropdown with a
 * single Edit item. showMenu is the only state this class writes.
 */
package com.aldavio.velrilix.ui.routes.classtopic

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.aldavio.velrilix.R

internal class ContentTopBar(
    private val toolBarTitle: MutableState<String>,
    private val viewModel: ClassTopicViewModel,
    private val canEdit: MutableState<Boolean>,
    private val showMenu: MutableState<Boolean>,
    private val onAddClicked: () -> Unit = {},
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        // The title updates whenever toolBarTitle changes, because its value is read during
        // composition.
        TopAppBar(
            title = {
                Text(
                    text = toolBarTitle.value,
                )
            },
            navigationIcon = {
                IconButton(onClick = { viewModel.navigateUp() }) {
                    // This description is a literal string, not a string resource, unlike the add
                    // button's.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_arrow_back),
                        contentDescription = "back_button_description",
                    )
                }
            },
            actions = {
                if (canEdit.value) {
                    // onAddClicked defaults to an empty lambda, so the button shows but does
                    // nothing unless the caller supplies one.
                    IconButton(onClick = onAddClicked) {
                        Icon(
                            imageVector = Icons.Default.Add,
                            contentDescription = stringResource(R.string.addLectureMediaButton),
                        )
                    }
                    IconButton(onClick = { showMenu.value = !showMenu.value }) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_more_vert),
                            contentDescription = "more_vert_icon_description",
                        )
                    }
                    // The offset moves the menu left by the side screen margin and down by the
                    // medium margin. Because the menu sits inside the canEdit check, losing edit
                    // rights removes it even if showMenu is still true.
                    DropdownMenu(
                        expanded = showMenu.value,
                        onDismissRequest = { showMenu.value = false },
                        offset = DpOffset(x = AppDimensions.screenMarginSide * -1, y = AppDimensions.marginMedium),
                    ) {
                        // The menu is closed before onEditClicked runs, so it does not stay
                        // expanded after the edit action.
                        DropdownMenuItem(
                            text = {
                                Text(
                                    text = "Edit",
                                )
                            },
                            onClick = {
                                showMenu.value = false
                                viewModel.onEditClicked()
                            },
                        )
                    }
                }
            },
        )
    }
}
