package com.velrilix.android.signin.ui.theme

import androidx.compose.ui.graphics.vector.ImageVector

// Structure for button icon data
data class ButtonIcon(
    val iconResource: Int? = null,
    val useDefaultTint: Boolean,
    val imageVector: ImageVector? = null,
)
