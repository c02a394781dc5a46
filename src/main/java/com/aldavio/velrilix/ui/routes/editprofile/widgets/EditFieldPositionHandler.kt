/*
 * Records a scroll target for an edit field from its layout coordinates each time they are
 * reported.
 */
package com.aldavio.velrilix.ui.routes.editprofile.widgets

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import com.velrilix.android.signin.ui.theme.AppDimensions

/**
 * Stores bottom y coordinates of an editable profile field in [editFieldBottomPosition]
 */
internal class EditFieldPositionHandler(
    private val editFieldBottomPosition: MutableState<Offset>,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        // The stored y is the field's top in root coordinates minus its height and the large
        // margin value; for example, a top of 900, a height of 120 and a margin of 16 give 764.
        editFieldBottomPosition.value =
            Offset(
                x = layoutCoordinates.positionInRoot().x,
                y =
                    layoutCoordinates.positionInRoot().y - layoutCoordinates.size.height
                        - AppDimensions.marginLarge.value,
            )
    }
}
