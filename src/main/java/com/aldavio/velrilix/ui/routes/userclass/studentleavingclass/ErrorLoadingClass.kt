/*
 * Fills the screen with one error message, read from a string resource and vertically centered. It
 * is shown when the class cannot be loaded while the user is leaving it.
 */
package com.aldavio.velrilix.ui.routes.userclass.studentleavingclass

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.aldavio.velrilix.R

@Composable
internal fun ErrorLoadingClass() {
  // The column aligns its children to the start horizontally, so the text below overrides that to
  // end up centered on both axes.
  Column(
    modifier = Modifier.fillMaxSize(),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.Start,
  ) {
    // The 16dp padding is applied before the alignment, so it keeps the message off the screen
    // edges on every side.
    Text(
      text = stringResource(R.string.errorLoadingClassWhileLeaving),
      modifier = Modifier
        .padding(16.dp)
        .align(Alignment.CenterHorizontally),
      style = MaterialTheme.typography.labelLarge
    )
  }
}
