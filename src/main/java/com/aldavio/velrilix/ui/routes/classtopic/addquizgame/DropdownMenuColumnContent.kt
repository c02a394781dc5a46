/*
 * Builds the body of the time-limit dropdown as a column with one item per
 * AddQuizGameRequest.TimeLimit entry. A pick writes the limit's time into the shared draft
 * request, stores its position in timeLimit and closes the menu through showDropDown. The column's
 * minimum width comes from dropdownMenuSize, so that size must be measured first or the column has
 * no minimum width.
 */
package com.aldavio.velrilix.ui.routes.classtopic.addquizgame

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.velrilix.android.data.cloud.request.AddQuizGameRequest
import com.velrilix.android.signin.ui.theme.AppDimensions
import kotlin.enums.EnumEntries

internal class DropdownMenuColumnContent(
    private val dropdownMenuSize: MutableState<IntSize>,
    private val draftGame: AddQuizGameRequest,
    private val showDropDown: MutableState<Boolean>,
    private val timeLimit: MutableIntState
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // The measured width is in pixels and is turned into dp with the current density, for
        // example 540 px at density 2.0 gives a 270 dp minimum.
        Column(
            modifier = Modifier
                .padding(horizontal = AppDimensions.screenMarginSide)
                .sizeIn(minWidth = with(LocalDensity.current) { dropdownMenuSize.value.width.toDp() })
        ) {
            // Items follow the enum's declaration order, and timeLimit keeps the ordinal rather
            // than the time, so picking the third entry stores 2; reordering TimeLimit changes
            // what stored values point to.
            EntriesMappings.entries.forEach { limit ->
                DropdownMenuItem(
                    text = { Text(text = limit.name) },
                    onClick = {
                        draftGame.timePerQuestion = limit.time
                        timeLimit.intValue = limit.ordinal
                        showDropDown.value = false
                    },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }

    /**
     * Exposes TimeLimit.entries through a companion so the list the dropdown shows is the one that
     * the stored ordinals index into.
     */
    class EntriesMappings {
        companion object {
            val entries: EnumEntries<AddQuizGameRequest.TimeLimit> = AddQuizGameRequest.TimeLimit.entries
        }
    }
}
