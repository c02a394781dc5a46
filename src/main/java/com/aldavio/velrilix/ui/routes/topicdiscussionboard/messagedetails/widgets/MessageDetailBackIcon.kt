/*
 * Holds a composable that draws a back-arrow icon described by the back-button string resource.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.messagedetails.widgets

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.aldavio.velrilix.R

internal var MessageDetailBackIcon: @Composable () -> Unit =
      @Composable {
        Icon(
          imageVector = Icons.AutoMirrored.Filled.ArrowBack,
          contentDescription = stringResource(id = R.string.backButtonDescription),
          modifier = Modifier,
        )
      }
