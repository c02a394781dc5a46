/*
 * Provides one shared back-arrow icon composable, with a localized content description and a
 * theme-based tint, for use as a ready-made icon slot.
 */
package com.aldavio.velrilix.ui.routes.classtopic.quizgame

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.velrilix.android.signin.ui.theme.onPrimaryFixedBasedOnTheme
import com.aldavio.velrilix.R

object ComposableSingletonsQuizGameLeaderboardRouteKt {
  @JvmField
  public val backIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.AutoMirrored.Filled.ArrowBack,
      contentDescription = stringResource(R.string.backButtonDescription),
      tint = onPrimaryFixedBasedOnTheme(),
    )
  }
}
