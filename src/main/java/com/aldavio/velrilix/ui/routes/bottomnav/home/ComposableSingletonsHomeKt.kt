/*
 * Holds six composable lambdas, `lambda-1` through `lambda-6`. Each one calls the
 * `ComposableSingletonsHomeKt` entry with the same number and passes no arguments.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$HomeKt` {
  internal val `lambda-1`: @Composable () -> Unit = { ComposableSingletonsHomeKt1() }

  internal val `lambda-2`: @Composable () -> Unit = { ComposableSingletonsHomeKt2() }

  internal val `lambda-3`: @Composable () -> Unit = { ComposableSingletonsHomeKt3() }

  internal val `lambda-4`: @Composable () -> Unit = { ComposableSingletonsHomeKt4() }

  /**
   * The call goes to the `invoke` operator of `ComposableSingletonsHomeKt5`, which draws the
   * sample Home screen.
   */
  internal val `lambda-5`: @Composable () -> Unit = { ComposableSingletonsHomeKt5() }

  /**
   * The call goes to the `invoke` operator of `ComposableSingletonsHomeKt6`, which draws the
   * sample class card.
   */
  internal val `lambda-6`: @Composable () -> Unit = { ComposableSingletonsHomeKt6() }
}
