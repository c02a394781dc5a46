/*
 * Holds one shared composable lambda for a lazy list item that draws a blank spacer across the
 * full width and at least 200 dp tall. The lambda is wrapped once by composableLambdaInstance and
 * kept in a JVM static field, so every use shares the same instance rather than creating a new
 * lambda on each composition.
 */
package com.aldavio.velrilix.ui.routes.school.widgets

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object `ComposableSingletons$SchoolDiscussionBoardMessagesContainerKt` {
  @JvmField
  public val bottomSpacerItem: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(
          -1388545532,
          false,
          @Composable
          { it: LazyItemScope, composer: Composer, changed: Int ->
              // Nothing to recompose when the inputs are unchanged
              if ((changed and 0x51) == 0x10 && composer.skipping) {
                // skipToGroupEnd keeps the spacer emitted earlier in place without running the
                // body again.
                composer.skipToGroupEnd()
              } else {
                if(isTraceInProgress()) {
                  traceEventStart(-1388545532, changed, -1, "com.aldavio.velrilix.ui.routes.school.widgets.ComposableSingletons\$SchoolDiscussionBoardMessagesContainerKt.bottomSpacerItem.<anonymous> (SchoolDiscussionBoardMessagesContainer.kt:74)")
                }
                // heightIn sets only a minimum and no maximum, so the spacer is never shorter than
                // 200 dp.
                Spacer(
                    modifier = Modifier.fillMaxWidth().heightIn(min = 200.dp)
                    )
                if(isTraceInProgress()) {
                  traceEventEnd()
                }
              }
            },
          ) as Function3<LazyItemScope, Composer, Int, Unit>
}
