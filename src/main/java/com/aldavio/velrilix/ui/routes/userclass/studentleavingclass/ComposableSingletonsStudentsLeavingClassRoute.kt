/*
 * Holds two reusable composable lambdas for the leaving-class route: an empty content block that
 * draws nothing, and a back-arrow icon whose content description is read from string resources.
 */
package com.aldavio.velrilix.ui.routes.userclass.studentleavingclass

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.aldavio.velrilix.R

@Suppress("composableNaming")
internal object ComposableSingletonsStudentsLeavingClassRoute {
  val emptyContent: @Composable () -> Unit = {}
  val backIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.AutoMirrored.Filled.ArrowBack,
      contentDescription = stringResource(R.string.backButtonDescription)
    )
  }
}
