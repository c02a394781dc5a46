/*
 * Wraps the icon lambdas and the sample lambda from the sibling objects into composable lambda
 * instances, each stored once in a field so every caller reuses the same instance. Each field is
 * built when this object is first accessed, and at that moment it reads the block from its source
 * object.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addskilltask.widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Cached composable lambdas for the description toolbar icons and its preview.
@Suppress("UNCHECKED_CAST")
object ComposableSingletonsDescriptionKt {
  /**
   * The key identifies this lambda's group to the composer. With tracked = false, the lambda does
   * not record the scopes that read it. The cast narrows the library's Any? return type to Unit,
   * and the suppression above permits that.
   */
  internal val boldIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
      key = 220296942,
        tracked = false,
        block = DescriptionBoldIcon.icon,
  ) as Function2<Composer, Int, Unit>

  internal val italicIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
      key = 153321189,
        tracked = false,
        block = DescriptionItalicIcon.icon,
  ) as Function2<Composer, Int, Unit>

  internal val bulletListIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
      key = 939671846,
        tracked = false,
        block = DescriptionBulletListIcon.icon,
  ) as Function2<Composer, Int, Unit>

  internal val textFormatIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
      key = 1726022503,
        tracked = false,
        block = DescriptionTextFormatIcon.icon,
  ) as Function2<Composer, Int, Unit>

  internal val descriptionSample: Function2<Composer, Int, Unit> = composableLambdaInstance(
      key = -1154344736,
        tracked = false,
        block = DescriptionSample.content,
  ) as Function2<Composer, Int, Unit>
}
