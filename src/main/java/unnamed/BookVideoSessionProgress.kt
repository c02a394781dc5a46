/*
 * Shows how far the user is in the booking flow: a label over a row of bar segments, spaced by the
 * small margin. The label is a localized prefix followed by "currentStep/3". The row draws one
 * equally weighted segment per step. A segment is filled with the primary colour when its step
 * number is at most currentStep, and with a muted surface colour otherwise. currentStep is not
 * checked. A value of 0 leaves every segment muted, and any value of 3 or more fills all three,
 * while the label still prints the number as given, such as "5/3".
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.velrilix.android.signin.ui.theme.AppDimensions
import com.aldavio.velrilix.R

/**
 * Number of steps in the booking flow that show progress: request form, pending approval and
 * approved (confirm and pay).
 */
private const val BOOK_VIDEO_SESSION_STEP_COUNT = 3

/**
 * "Step n/3" label over a bar of three segments, the first [currentStep] of them filled.
 */
@Composable
fun BookVideoSessionProgress(
    modifier: Modifier,
    currentStep: Int
) {
    // The side padding is applied after the caller's modifier, so it sits inside whatever size the
    // caller gave.
    Column(
        modifier = modifier.padding(horizontal = AppDimensions.screenMarginSide),
        verticalArrangement = Arrangement.spacedBy(AppDimensions.marginSmall)
    ) {
        Text(
            text = "${stringResource(R.string.bookVideoSessionProgressStepCount)} $currentStep/$BOOK_VIDEO_SESSION_STEP_COUNT",
            style = MaterialTheme.typography.labelLarge,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(AppDimensions.marginSmall)
        ) {
            // Steps run from 1 to 3, so with currentStep = 2, segments 1 and 2 are filled and
            // segment 3 stays muted.
            for (step in 1..BOOK_VIDEO_SESSION_STEP_COUNT) {
                // weight(1f) on each segment splits the row's width, less the two small gaps,
                // equally among the three segments.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(4.dp)
                        .background(
                            if (step <= currentStep) MaterialTheme.colorScheme.primary
                            else MaterialTheme.colorScheme.surfaceContainerHighest,
                            RoundedCornerShape(AppDimensions.roundButtonRadius)
                        )
                )
            }
        }
    }
}
