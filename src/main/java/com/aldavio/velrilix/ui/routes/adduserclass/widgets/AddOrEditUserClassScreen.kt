/*
 * Renders a scrollable form for creating or editing a class. The name and description fields are
 * always shown. When creating, a grade picker is added, and for a paid class there is also a
 * free-session offer choice and a price slider. Each input keeps its own Compose state, seeded
 * once from the caller's values. The bottom button reads that state at tap time and passes name,
 * description, the selected grade's value, price and free-session count to onAddCLicked, in that
 * order.
 */
package com.aldavio.velrilix.ui.routes.adduserclass.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lightbulb
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp

import com.velrilix.android.data.model.Grade
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.ButtonWithLoading
import com.velrilix.android.signin.ui.theme.RoundCornerTextField
import com.velrilix.android.signin.ui.widgets.OfferBox
import com.aldavio.velrilix.R

/**
 * The FromInput and input parameters only seed remembered state on first composition, so changing
 * them later does not reset what the user has entered. addingPaidClass only has an effect when
 * isEdit is false, since the whole grade and price block sits behind that check.
 */
@Composable
fun AddOrEditUserClassScreen(
    modifier: Modifier,
    lectureDescriptionFromInput: String,
    gradeFromInput: Grade?,
    lectureNameFromInput: String,
    inputPrice: Int,
    inputFreeSessions: Int,
    isEdit: Boolean,
    addingPaidClass: Boolean = false,
    isAddingClassInProgress: Boolean = false,
    onAddCLicked: (String, String, String, Int, Int) -> Unit
) {
    // rememberSaveable keeps the name, description and grade across configuration changes. The
    // grade starts as whatever the caller passed, and a null grade keeps the button disabled.
    val lectureName = rememberSaveable { mutableStateOf(lectureNameFromInput) }
    val lectureDescription = rememberSaveable {mutableStateOf(lectureDescriptionFromInput)}
    val grade = rememberSaveable { mutableStateOf(gradeFromInput) }
    // Menu visibility uses plain remember and is passed to SelectGrade as a state object, so
    // SelectGrade can flip it directly and it comes back closed after recreation.
    val showDropDown = remember { mutableStateOf(false) }

    Surface(
        modifier = modifier.fillMaxSize()
    ) {
        // verticalScroll lets the whole form scroll when the optional paid-class controls push it
        // past the screen height.
        Column(modifier = Modifier.verticalScroll(rememberScrollState()).fillMaxSize().padding(horizontal = AppDimensions.screenMarginSide)) {
            Text(
                text = stringResource(R.string.addClassSelectTitleLabel), modifier = Modifier.padding(top = AppDimensions.marginLarge, bottom = AppDimensions.marginMedium),
                color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.titleMedium
            )
            RoundCornerTextField(modifier = Modifier.fillMaxWidth().padding(vertical = AppDimensions.marginLarge), text = lectureName.value, onTextChange = {lectureName.value = it},
                keyboardOptions = KeyboardOptions.Default.copy(capitalization = KeyboardCapitalization.Sentences))
            Text(
                text = stringResource(R.string.addClassSelectDescriptionLabel),
                modifier = Modifier.padding(top = AppDimensions.marginLarge, bottom = AppDimensions.marginMedium),
                color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.titleMedium
            )
            // The 140 dp minimum height makes the description box taller than the name field even
            // when it is empty.
            RoundCornerTextField(modifier = Modifier.fillMaxWidth().sizeIn(minHeight = 140.dp).padding(vertical = AppDimensions.marginLarge), text = lectureDescription.value, onTextChange = {lectureDescription.value = it},
                keyboardOptions = KeyboardOptions.Default.copy(capitalization = KeyboardCapitalization.Sentences))
            // Slider and free-session state use plain remember, so unlike the text fields they
            // fall back to inputPrice and inputFreeSessions after recreation. They are declared
            // outside the isEdit branch because price and freeSessions are sent on every tap; in
            // edit mode they keep their initial values.
            val sliderPosition = remember { mutableFloatStateOf(inputPrice.toFloat()) }
            // The price is the slider's position truncated to a whole number, then multiplied by
            // 100: a position of 37.8 becomes 37 and then 3700. With the 1..100 range, a dragged
            // slider yields 100 to 10000. The value is recomputed on each recomposition, so the
            // button sends the latest position.
            val price = sliderPosition.floatValue.toInt() * 100
            val freeSessions = remember { mutableIntStateOf(inputFreeSessions) }
            if (!isEdit) {
                Column(
                    modifier = Modifier.fillMaxSize()
                ) {
                    Text(
                        text = stringResource(R.string.addClassSelectGradeLabel),
                        modifier = Modifier.padding(top = AppDimensions.marginLarge, bottom = AppDimensions.marginMedium),
                        color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.titleMedium
                    )
                    // SelectGrade opens and closes the menu itself, so nothing more is done on a tap.
                    SelectGrade(modifier = Modifier, grade = grade.value, label = stringResource(R.string.selectGrade),
                        showDropDown = showDropDown, onLayoutClicked = {},
                        onChanged = {grade.value = it})
                    if (addingPaidClass) {
                        Text(
                            text = stringResource(R.string.addClassSelectFreeSessionsLabel),
                            modifier = Modifier.padding(top = AppDimensions.marginLarge),
                            color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.titleMedium
                        )
                        LazyRow(modifier = Modifier.fillMaxWidth().padding(vertical = AppDimensions.marginLarge)) {
                            item {
                                // The two boxes act as a toggle over freeSessions. This box is
                                // selected only at 0, and the next one at any other count. For
                                // example, an initial count of 3 shows the second box selected,
                                // and tapping it stores 2.
                                OfferBox(modifier = Modifier,
                                    selected = freeSessions.intValue == 0, offerName = stringResource(R.string.noneOffer),
                                    onClick = {freeSessions.intValue = 0})
                            }
                            item {
                                OfferBox(modifier = Modifier.padding(horizontal = AppDimensions.marginLarge),
                                    selected = freeSessions.intValue != 0, offerName = stringResource(R.string.twoFreeOffers),
                                    onClick = {freeSessions.intValue = 2})
                            }
                        }
                        Text(
                            text = stringResource(R.string.addClassSelectPriceLabel),
                            modifier = Modifier.padding(vertical = AppDimensions.marginLarge),
                            color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.titleMedium
                        )
                        // The free label appears only when the position is exactly 0. Dragging
                        // cannot produce that, since the slider reports values within 1..100, so
                        // it only shows when inputPrice was 0 and the slider has not been moved.
                        // Otherwise the priceInRupees string formats the computed price; for
                        // example, position 5 shows 500.
                        val priceText = if (sliderPosition.floatValue == 0f) {
                            stringResource(R.string.free)
                        } else {
                            stringResource(R.string.priceInRupees, price)
                        }
                        Box(
                            modifier = Modifier.background(
                                color = MaterialTheme.colorScheme.background,
                                shape = RoundedCornerShape(AppDimensions.roundRectangleSmallRadius)
                            ).border(
                                width = 1.dp,
                                color = MaterialTheme.colorScheme.outlineVariant,
                                shape = RoundedCornerShape(AppDimensions.roundRectangleSmallRadius)
                            ).padding(AppDimensions.marginLarge),
                            contentAlignment = Alignment.Center
                        ){
                            Text(
                                text = priceText,
                                modifier = Modifier
                                    .padding(horizontal = AppDimensions.marginLarge, vertical = AppDimensions.marginMedium)
                                    .align(Alignment.Center),
                                color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.bodySmall
                            )
                        }
                        // Every drag step writes straight into sliderPosition, so the label above
                        // and the price sent on tap follow the slider as it moves.
                        Slider(
                            value = sliderPosition.floatValue,
                            onValueChange = { sliderPosition.floatValue = it },
                            modifier = Modifier.padding(horizontal = AppDimensions.marginLarge, vertical = AppDimensions.marginMedium),
                            valueRange = 1f..100f,
                            onValueChangeFinished = {

                            }
                        )
                        // A static hint row with a lightbulb icon and text; it reads no state and
                        // only appears with the price controls.
                        Row(
                            modifier = Modifier
                                .padding(vertical = AppDimensions.marginLarge).background(
                                    color = MaterialTheme.colorScheme.background,
                                    shape = RoundedCornerShape(8.dp)
                                ).border(
                                    width = 1.dp, color = MaterialTheme.colorScheme.onBackground, shape = RoundedCornerShape(AppDimensions.roundRectangleSmallRadius)
                                )
                        ) {
                            Spacer(modifier = Modifier.size(AppDimensions.marginLarge))
                            Box(
                                modifier = Modifier
                                    .size(38.dp)
                                    .align(Alignment.CenterVertically).background(
                                        color = MaterialTheme.colorScheme.surfaceContainer,
                                        shape = RoundedCornerShape(AppDimensions.roundRectangleXSmallRadius)
                                    ),
                                contentAlignment = Alignment.Center
                            ) {
                                Icon(
                                    imageVector = Icons.Outlined.Lightbulb,
                                    contentDescription = "",
                                    modifier = Modifier.size(AssistChipDefaults.IconSize),
                                )
                            }
                            Text(
                                text = stringResource(R.string.addClassPriceHintLabel),
                                modifier = Modifier.padding(horizontal = AppDimensions.marginMedium, vertical = AppDimensions.marginLarge),
                                color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }

                }
            }
            // The doubled marginLarge gives the button extra vertical room. screenMarginSide is
            // added on top of the column's own side padding, so the button sits further in than
            // the fields.
            val buttonModifier = Modifier.fillMaxWidth().padding(horizontal = AppDimensions.screenMarginSide, vertical = AppDimensions.marginLarge * 2)
            val buttonText = if (isEdit) stringResource(R.string.editUserCLassButton) else stringResource(R.string.addLectureMediaButton)
            // The button stays disabled until both text fields are non-empty and a grade is set.
            // Whitespace-only text counts as non-empty. In edit mode the grade picker is hidden,
            // so the button can only become enabled if gradeFromInput was non-null.
            val isEnabledButton = lectureName.value.isNotEmpty() && lectureDescription.value.isNotEmpty() && grade.value != null
            ButtonWithLoading(buttonModifier, isAddingClassInProgress, text = buttonText, enabled = isEnabledButton) {
                // The let repeats the null check behind isEnabledButton, so the grade's value
                // string is read without a forced unwrap; if the grade is null, nothing is sent.
                grade.value?.let {
                    onAddCLicked(lectureName.value, lectureDescription.value, it.value, price, freeSessions.intValue)
                }
            }
        }

    }

}
