package com.aldavio.velrilix.ui.routes.school.messagedetails.widgets

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.aldavio.velrilix.R

// Back arrow shown as the top bar's navigation icon
internal val schoolMessageDetailBackIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = stringResource(R.string.backButtonDescription),
        modifier = Modifier
    )
}

// Icon that opens the overflow menu
internal val schoolMessageDetailMoreIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.MoreVert,
        contentDescription = stringResource(R.string.more)
    )
}

// Label of the overflow menu's edit entry
internal val schoolMessageDetailEditText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.edit),
        style = MaterialTheme.typography.bodyMedium
    )
}

// Label of the overflow menu's report entry
internal val schoolMessageDetailReportText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.report),
        style = MaterialTheme.typography.bodyMedium
    )
}
