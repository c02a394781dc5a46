/*
 * Renders the enrollment card on a class profile, choosing between a paid layout (join title,
 * formatted monthly price and an optional free-session line) and a free layout (a plain title, or
 * one naming the teacher when isPrelike is true). freeClass sets the border, background and button
 * colours, while isPrelike sets the title in the free layout and the button label. The card keeps
 * no state of its own: loading comes in through sendRequestIsLoading, and a button press hands
 * discoverClass back through onEnrollClicked.
 */
package com.aldavio.velrilix.ui.routes.discoverclassprofile.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.velrilix.android.data.model.DiscoverClass
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.ButtonWithLoading
import com.velrilix.android.signin.ui.theme.onTertiaryFixedBasedOnTheme
import com.velrilix.android.signin.ui.theme.tertiaryFixedBasedOnTheme

import java.text.NumberFormat

import com.aldavio.velrilix.R

@Composable
fun EnrollRequestBox(modifier: Modifier, isPrelike: Boolean, freeClass: Boolean, discoverClass: DiscoverClass, freeSessions: Int, sendRequestIsLoading: Boolean, onEnrollClicked: (DiscoverClass) -> Unit) {
    // Free classes get an outlineVariant outline on the page background, while paid cards use the
    // tertiary fixed colour for both border and fill.
    val borderColor = if (freeClass) MaterialTheme.colorScheme.outlineVariant else tertiaryFixedBasedOnTheme()
    val backgroundColor = if (freeClass) MaterialTheme.colorScheme.background else tertiaryFixedBasedOnTheme()
    // Modifiers apply in chain order: border, then a 2dp shadow, then the rounded background. The
    // border is 1dp only for free classes, so paid cards show just the tinted fill and shadow.
    Box(
        modifier = modifier
            .border(
                if (freeClass) 1.dp else 0.dp,
                borderColor,
                MaterialTheme.shapes.medium
            )
            .shadow(
                2.dp,
                RoundedCornerShape(AppDimensions.roundRectangleMediumRadius)
            ).background(
                backgroundColor,
                shape = RoundedCornerShape(
                    AppDimensions.roundRectangleMediumRadius
                )
            )
        , Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppDimensions.screenMarginSide),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The paid layout needs both freeClass false and a non-null price. A paid class with a
            // null price falls to the else branch and shows a free-layout title in onBackground
            // colour on the tertiary background.
            if(!freeClass && discoverClass.price != null) {
                // Show price section
                Text(
                    text = stringResource(R.string.classEnrollmentJoinNowTitle),
                    modifier = Modifier
                        .padding(bottom = AppDimensions.marginSmall),
                    color = onTertiaryFixedBasedOnTheme(),
                    style = MaterialTheme.typography.titleMedium
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = AppDimensions.marginLarge),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The integer formatter uses the default locale's grouping, so in a US locale
                    // a price of 12500 becomes "12,500" before it goes into the priceInRupees
                    // string. alignByBaseline on this Text and the next lines up the large amount
                    // and the small per-month label along one text baseline.
                    Text(
                        text = stringResource(
                            R.string.priceInRupees,
                            NumberFormat.getIntegerInstance().format(discoverClass.price)),
                        modifier = Modifier.alignByBaseline(),
                        color = onTertiaryFixedBasedOnTheme(),
                        style = MaterialTheme.typography.headlineMedium
                    )
                    Text(
                        text = stringResource(R.string.classEnrollmentPricePerMonthLabel),
                        modifier = Modifier
                            .padding(end = AppDimensions.marginMedium)
                            .alignByBaseline(),
                        color = onTertiaryFixedBasedOnTheme(),
                        style = MaterialTheme.typography.labelSmall
                    )
                }
                // Only a positive count adds this line. For example, 3 is passed into the format
                // string, while 0 or a negative value hides the line.
                if(freeSessions > 0) {
                    Text(
                        text = stringResource(R.string.classEnrollmentJoinNowFreeSessionsLabel, freeSessions),
                        modifier = Modifier.padding(bottom = AppDimensions.marginLarge),
                        color = onTertiaryFixedBasedOnTheme(),
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
            else {
                // Show free section
                if (!isPrelike) {
                    // When isPrelike is false, the title is a fixed string. The titleLarge style
                    // and screenMarginSide spacing match the prelike variant below.
                    Text(
                        text = stringResource(R.string.classEnrollmentFreeClassJoinNowTitle),
                        modifier = Modifier
                            .padding(bottom = AppDimensions.screenMarginSide),
                        color = MaterialTheme.colorScheme.onBackground,
                        style = MaterialTheme.typography.titleLarge
                    )
                } else {
                    // The prelike title puts the teacher's name into the format string, so
                    // discoverClass.teacher must be set whenever isPrelike is true.
                    Text(
                        text = stringResource(R.string.classEnrollmentFreeClassJoinPrelikeNowTitle, discoverClass.teacher.name),
                        modifier = Modifier
                            .padding(bottom = AppDimensions.screenMarginSide),
                        color = MaterialTheme.colorScheme.onBackground,
                        style = MaterialTheme.typography.titleLarge
                    )
                }
            }

            // The explicit align centres the button, overriding the Column's Start alignment. Its
            // label depends only on isPrelike, and its colours depend only on freeClass:
            // inverseSurface for paid classes, primary for free ones.
            ButtonWithLoading(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                isLoading = sendRequestIsLoading,
                text = if(!isPrelike) stringResource(R.string.classEnrollmentRequestEnrollmentButton) else stringResource(R.string.classEnrollmentRequestPrelikeButton),
                containerColor = if(!freeClass) MaterialTheme.colorScheme.inverseSurface else MaterialTheme.colorScheme.primary,
                onContainerColor = if(!freeClass) MaterialTheme.colorScheme.inverseOnSurface else MaterialTheme.colorScheme.onPrimary,
            ) {
                // Passes back the same discoverClass the card was built with, so the caller knows
                // which class to request.
                onEnrollClicked(discoverClass)
            }
        }
    }

}
