/*
 * Holds a composable that shows the localized "delete" text in the theme's medium body style.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.messagedetails.widgets

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.aldavio.velrilix.R

internal var DeleteCommentLabel: @Composable () -> Unit = @Composable {
              Text(
                text = stringResource(id = R.string.delete),
                style = MaterialTheme.typography.bodyMedium,
              )
            }
