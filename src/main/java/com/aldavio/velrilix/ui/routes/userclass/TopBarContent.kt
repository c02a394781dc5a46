/*
 * Builds the class screen's top bar from state holders the caller owns: the title, the overflow
 * menu's open flag, whether editing is offered, and the un-enroll label. The back button and menu
 * items call into the view model. The extension functions at the end turn state writes and view
 * model calls into click lambdas.
 */
package com.aldavio.velrilix.ui.routes.userclass

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.aldavio.velrilix.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun TopBarContent(
    toolBarTitle: MutableState<String>,
    viewModel: UserClassViewModel,
    showMenu: MutableState<Boolean>,
    unEnrollClassButton: MutableState<String>,
    showEdit: MutableState<Boolean>
) {
    // The slot lambdas read each state's value themselves, so the bar updates when the caller
    // changes those holders.
    TopAppBar(
        title = { TopBarTitle(toolBarTitle) },
        navigationIcon = { TopBarNavigationIcon(viewModel) },
        actions = {
            IconButton(onClick = remember { showMenu.openMenu() }, content = { MenuIcon() })
            DropdownMenu(
                expanded = showMenu.value,
                onDismissRequest = remember { showMenu.dismissMenu() },
                offset = DpOffset(AppDimensions.screenMarginSide * -1, AppDimensions.marginMedium),
                content = {
                    if (showEdit.value) {
                        DropdownMenuItem(
                            text = { EditMenuLabel() }, onClick = viewModel.editMenuClick()
                        )
                    }
                    if (unEnrollClassButton.value.isNotEmpty()) {
                        // An empty label hides this item, so the text also acts as its visibility
                        // switch.
                        DropdownMenuItem(
                            text = { UnEnrollMenuLabel(unEnrollClassButton) },
                            onClick = viewModel.unEnrollMenuClick()
                        )
                    }
                })
        })
}

@Composable
private fun TopBarTitle(toolBarTitle: MutableState<String>) {
    Text(text = toolBarTitle.value)
}

@Composable
private fun TopBarNavigationIcon(viewModel: UserClassViewModel) {
    IconButton(onClick = { viewModel.navigateUp() }) {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
    }
}

@Composable
private fun MenuIcon() {
    Icon(Icons.Default.MoreVert, contentDescription = stringResource(R.string.moreButtonDescription))
}

@Composable
private fun EditMenuLabel() {
    Text(text = stringResource(R.string.editClassButton))
}

@Composable
private fun UnEnrollMenuLabel(unEnrollClassButton: MutableState<String>) {
    Text(text = unEnrollClassButton.value)
}

/**
 * Returns a callback instead of writing at once, so remember can keep it as the button's onClick;
 * setting true expands the DropdownMenu that reads the same state.
 */
private fun MutableState<Boolean>.openMenu(): () -> Unit = { value = true }

/**
 * Used as onDismissRequest, so tapping outside the menu sets the flag back to false.
 */
private fun MutableState<Boolean>.dismissMenu(): () -> Unit = { value = false }

/**
 * A new lambda is built on each composition of the menu content, unlike the remembered open and
 * dismiss callbacks.
 */
private fun UserClassViewModel.editMenuClick(): () -> Unit = { onEditClassClicked() }

/**
 * Sends the un-enroll item to toolbarUnEnrollOrDeleteClicked; the item's text comes separately
 * from unEnrollClassButton.
 */
private fun UserClassViewModel.unEnrollMenuClick(): () -> Unit = { toolbarUnEnrollOrDeleteClicked() }
