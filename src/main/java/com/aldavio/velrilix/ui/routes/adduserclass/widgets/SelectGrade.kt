/*
 * Shows a grade picker: a rounded input field that displays the chosen grade's value, or the label
 * when none is chosen, with a dropdown listing every Grade constant. The caller owns the open flag
 * through a shared MutableState, and the field click, a dismiss and an item pick each invert it.
 * Picks reach the caller through onChanged, and dismissals through onLayoutClicked. The field
 * reports its size and position on each layout pass, and these set the menu's minimum width and
 * offset.
 */
package com.aldavio.velrilix.ui.routes.adduserclass.widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties

import com.velrilix.android.data.model.Grade
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.RoundCornerDropdownInputField

@Composable
fun SelectGrade(
    modifier: Modifier,
    grade: Grade?,
    label: String,
    showDropDown: MutableState<Boolean>,
    onLayoutClicked: () -> Unit,
    onChanged: (Grade) -> Unit,
) {
    Box(modifier = modifier) {
        // These hold the field's measured size and position, remembered across recompositions.
        // They start at zero, so the menu has no minimum width and no offset until the field has
        // been laid out once.
        var dropdownMenuSize by remember { mutableStateOf(IntSize.Zero) }
        var dropdownMenuPosition by remember { mutableStateOf(Offset.Zero) }
        var dropdownMenuGlobalPosition by remember { mutableStateOf(Offset.Zero) }

        // Each handler inverts the caller's flag rather than setting it, so a dismiss on an open
        // menu closes it and then notifies the caller through onLayoutClicked.
        DropdownMenu(
            expanded = showDropDown.value,
            onDismissRequest = {
                showDropDown.value = !showDropDown.value
                onLayoutClicked.invoke()
            },
            modifier = Modifier,
            offset = DpOffset(
                dropdownMenuPosition.x.dp,
                dropdownMenuPosition.y.dp,
            ),
            properties = PopupProperties(),
        ) {
            // The field's width is in pixels and is converted with the current density. For
            // example, 720 px at density 2 gives a 360 dp minimum.
            Column(
                modifier = Modifier
                    .padding(horizontal = AppDimensions.screenMarginSide)
                    .sizeIn(minWidth = with(LocalDensity.current) { dropdownMenuSize.width.toDp() }),
            ) { // The menu is at least as wide as the input field.
                // Items follow the enum's declaration order and show each constant's name, while
                // the field shows the chosen grade's value.
                Grade.values().forEach {
                    DropdownMenuItem(
                        text = {
                            Text(
                                text = it.name,
                                color = MaterialTheme.colorScheme.onSurface,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                        },
                        onClick = {
                            onChanged.invoke(it)
                            showDropDown.value = !showDropDown.value
                        },
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
        }

        RoundCornerDropdownInputField(
            modifier = Modifier.onGloballyPositioned { coordinatesPrimaryStandardDropDown ->
                dropdownMenuSize = coordinatesPrimaryStandardDropDown.size
                // The position is relative to the enclosing Box, and the menu's offset is built
                // from it.
                dropdownMenuPosition = coordinatesPrimaryStandardDropDown.positionInParent()
                dropdownMenuGlobalPosition = coordinatesPrimaryStandardDropDown.positionInParent()
            },
            grade?.value ?: label,
            onClicked = { showDropDown.value = !showDropDown.value },
        )
    }
}


/**
 * With no grade and the flag starting false, this preview shows only the field with its label.
 */
@Composable
@Preview
private fun SelectGradePreview() {
    Surface {
        SelectGrade(
            modifier = Modifier,
            grade = null,
            label = "--Select your Grade--",
            showDropDown = rememberSaveable { mutableStateOf(false) },
            onLayoutClicked = {},
            onChanged = {},
        )
    }
}

/**
 * The flag starts true here, so the menu renders open over the field.
 */
@Composable
@Preview
private fun SelectGradeDropDownShownPreview() {
    Surface {
        SelectGrade(
            modifier = Modifier,
            grade = null,
            label = "--Select your Grade--",
            showDropDown = rememberSaveable { mutableStateOf(true) },
            onLayoutClicked = {},
            onChanged = {},
        )
    }
}
