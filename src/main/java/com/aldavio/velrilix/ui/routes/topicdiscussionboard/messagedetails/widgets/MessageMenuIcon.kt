/*
 * Holds a composable that draws the vertical three-dot icon, described by the shared "more" string
 * resource.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.messagedetails.widgets

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.aldavio.velrilix.R

internal var MessageMenuIcon: @Composable () -> Unit = @Composable {
          Icon(
            imageVector = Icons.Default.MoreVert,
            contentDescription = stringResource(id = R.string.more),
          )
        }
