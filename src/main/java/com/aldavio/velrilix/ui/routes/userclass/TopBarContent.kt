package com.aldavio.velrilix.ui.routes.userclass

import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.DpOffset
import com.velrilix.android.signin.ui.theme.AppDimensions

/**
 * Builds the class screen's app bar. The overflow menu shows an edit item and an unenroll item,
 * each only when its state allows it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TopBarContent(
    toolBarTitle: MutableState<String>,
    viewModel: UserClassViewModel,
    showMenu: MutableState<Boolean>,
    unEnrollClassButton: MutableState<String>,
    showEdit: MutableState<Boolean>
) {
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
                        DropdownMenuItem(
                            text = { UnEnrollMenuLabel(unEnrollClassButton) },
                            onClick = viewModel.unEnrollMenuClick()
                        )
                    }
                })
        })
}
