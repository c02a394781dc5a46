/*
 * Holds a composable that shows the localized "report" text in the theme's medium body style.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.messagedetails.widgets

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.aldavio.velrilix.R

internal var ReportCommentLabel: @Composable () -> Unit = @Composable {
              Text(
                text = stringResource(id = R.string.report),
                style = MaterialTheme.typography.bodyMedium,
              )
            }
