package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addskilltask.widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Cached composable lambdas for the description toolbar icons and its preview.
@Suppress("UNCHECKED_CAST")
object ComposableSingletonsDescriptionKt {
  /**
   * Each key must stay unique within this object so the runtime can tell the cached lambdas apart.
   */
  internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
      key = 220296942,
        tracked = false,
        block = ComposableSingletonsDescriptionKt1.lambda_1,
  ) as Function2<Composer, Int, Unit>

  internal val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(
      key = 153321189,
        tracked = false,
        block = ComposableSingletonsDescriptionKt2.lambda_2,
  ) as Function2<Composer, Int, Unit>

  internal val lambda_3: Function2<Composer, Int, Unit> = composableLambdaInstance(
      key = 939671846,
        tracked = false,
        block = ComposableSingletonsDescriptionKt3.lambda_3,
  ) as Function2<Composer, Int, Unit>

  internal val lambda_4: Function2<Composer, Int, Unit> = composableLambdaInstance(
      key = 1726022503,
        tracked = false,
        block = ComposableSingletonsDescriptionKt4.lambda_4,
  ) as Function2<Composer, Int, Unit>

  /**
   * The preview lambda is cached here too, so it is built once rather than on every recomposition.
   */
  internal val lambda_5: Function2<Composer, Int, Unit> = composableLambdaInstance(
      key = -1154344736,
        tracked = false,
        block = ComposableSingletonsDescriptionKt5.lambda_5,
  ) as Function2<Composer, Int, Unit>
}
