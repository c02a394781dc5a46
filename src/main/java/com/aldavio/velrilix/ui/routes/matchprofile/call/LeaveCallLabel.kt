package com.aldavio.velrilix.ui.routes.matchprofile.call

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.aldavio.velrilix.R

/**
 * Content of the leave button in the top-start corner of the call screen.
 */
@Composable
internal fun LeaveCallLabel() {
    // The icon is tinted with onBackground from the material library's theme, not the material3
    // one used on other screens.
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = stringResource(R.string.backButtonDescription),
        tint = MaterialTheme.colors.onBackground
    )
}
