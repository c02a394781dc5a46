/*
 * Keeps two reusable composable lambdas for the discussion board screen: one draws a back-arrow
 * icon, and the other builds fixed sample data and renders SchoolDiscussionBoardScreen with it.
 * Each is wrapped once by composableLambdaInstance under its own integer key and exposed as a JVM
 * static field, so callers share a single instance. Both run the same steps in order: check
 * whether the composer may skip, otherwise open a trace section if tracing is active, emit the UI,
 * then close the trace section if tracing is still active.
 */
package com.aldavio.velrilix.ui.routes.school.widgets

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.velrilix.android.data.model.SchoolDiscussionBoardMessage
import com.velrilix.android.data.model.User
import com.aldavio.velrilix.R
import java.time.OffsetDateTime

object `ComposableSingletons$SchoolDiscussionBoardScreenKt` {
  @JvmField
  public val backIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
      984315236, false, @Composable
      { composer: Composer, changed: Int ->
          // Nothing to recompose when the inputs are unchanged
          if((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
          } else {
            if(isTraceInProgress()) {
              traceEventStart(984315236, changed, -1, "com.aldavio.velrilix.ui.routes.school.widgets.ComposableSingletons\$SchoolDiscussionBoardScreenKt.backIcon.<anonymous> (SchoolDiscussionBoardScreen.kt:71)")
            }
            // The AutoMirrored arrow flips direction in right-to-left layouts, and the content
            // description is read from string resources so accessibility services can announce the
            // icon.
            Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = stringResource(id = R.string.backButtonDescription),
                modifier = Modifier)
            if(isTraceInProgress()) {
              traceEventEnd()
            }
          }
        }) as Function2<Composer, Int, Unit>

  @JvmField
  public val previewContent: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -1255882865, false, @Composable
      {
          composer: Composer, changed: Int ->
          // Nothing to recompose when the inputs are unchanged
          if((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
          } else {
            if(isTraceInProgress()) {
              traceEventStart(-1255882865, changed, -1, "com.aldavio.velrilix.ui.routes.school.widgets.ComposableSingletons\$SchoolDiscussionBoardScreenKt.previewContent.<anonymous> (SchoolDiscussionBoardScreen.kt:199)")
            }
            // The sample sender is built from an empty student, and a null name on that student
            // falls back to an empty string.
            val data = User.Student.Companion.empty()
            val modifier = Modifier
            // The two messages come from the same sender, one not anonymous and one anonymous, so
            // both kinds appear together; they share identifier "123", and each takes the current
            // time as its creation date.
            val messages = listOf(SchoolDiscussionBoardMessage(schoolId="",
                message="Hello!", isAnonymous=false,
                sender=SchoolDiscussionBoardMessage.Sender(userId=data.uid, role=data.role,
                name=data.name ?: "", pictureUrl=data.pictureUrl),
                createdDate=OffsetDateTime.now(), null, identifier="123"),
                SchoolDiscussionBoardMessage(schoolId="",
                message="Hi This is so cool!", isAnonymous=true,
                sender=SchoolDiscussionBoardMessage.Sender(userId=data.uid,
                role=data.role, name=data.name ?: "", pictureUrl=data.pictureUrl),
                createdDate=OffsetDateTime.now(), null, identifier="123"))
            val schoolData = User.School("", "Topic Name", null, emptyList(), emptyList())
            val draft = "Draft Message"
            val isEnabled = false
            // Poll creation is turned off and all five callbacks do nothing, so interacting with
            // this sample screen changes no state.
            SchoolDiscussionBoardScreen(modifier=modifier, messages=messages,
                schoolData=schoolData, draftMessage=draft, isPollCreationEnabled=isEnabled,
                {  }, {  }, {  }, {  }, {  })
            if(isTraceInProgress()) {
              traceEventEnd()
            }
          }
        }
      ) as Function2<Composer, Int, Unit>
}
