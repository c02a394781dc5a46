/*
 * Renders the teacher section of a class screen as a lazy-list item: a full-width column with an
 * optional billing row, then a title and a clickable teacher info row. The billing row shows only
 * when the class has a next billing date and the class state is Enrolled. A click on the teacher
 * row passes the class's teacher to onTeacherClicked. The message action calls
 * onMessageTeacherClicked, and the loading flag is passed on to TeacherUserInfoRow.
 */
package com.aldavio.velrilix.ui.routes.userclass.widgets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.velrilix.android.data.model.SimpleUser
import com.velrilix.android.data.model.User
import com.velrilix.android.data.utils.toUiFormatWithJustMonthAndDate
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.userclass.UserClassViewModel.UiState
import java.util.Locale

/**
 * Teacher class item.
 * @param userClass the class that was selected.
 * @param onTeacherClicked called when the teacher is clicked.
 */
class TeacherClassItem(
    private val userClass: User.UserClass,
    private val isLoadingNavigatingToTeacherMessage: Boolean,
    private val onMessageTeacherClicked: () -> Unit,
    private val classState: UiState.Loaded.ClassUiState,
    private val onTeacherClicked: ((SimpleUser) -> Unit),

    ) {
    /**
     * Declared as an operator extension on LazyItemScope, so it can only be called from inside a
     * lazy list item block, where that scope is the receiver.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppDimensions.screenMarginSide),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Both checks must pass for the billing row to appear. A null date skips it whatever
            // the state, and a date with any state other than Enrolled skips it too.
            userClass.nextBillingDate?.let { date ->
                if (classState == UiState.Loaded.ClassUiState.Enrolled) {
                    Row(
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start
                    ) {

                        Text(
                            text = stringResource(R.string.classScreenTeacherTitle),
                            modifier = Modifier.padding(
                                top = AppDimensions.marginLarge,
                                bottom = AppDimensions.marginMedium
                            ),
                            style = MaterialTheme.typography.labelLarge
                        )

                        // The default locale is read again on every recomposition, so the
                        // formatted date follows the device's current language and region
                        // settings.
                        val locale = Locale.getDefault()
                        val nextBillingDateValue =
                            date.toUiFormatWithJustMonthAndDate(locale)
                        Text(
                            text = nextBillingDateValue,
                            modifier = Modifier.padding(
                                top = AppDimensions.marginLarge,
                                bottom = AppDimensions.marginMedium
                            ),
                            style = MaterialTheme.typography.labelLarge
                        )
                    }
                }
            }


            Text(
                text = stringResource(R.string.classScreenTeacherTitle),
                modifier = Modifier.padding(
                    top = AppDimensions.marginLarge,
                    bottom = AppDimensions.marginMedium
                ),
                style = MaterialTheme.typography.titleLarge
            )

            // remember keeps one interaction source across recompositions. With indication set to
            // null, a press shows no visual feedback while still firing the click.
            val teacherModifier = Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = true,
                onClick = { onTeacherClicked(userClass.teacher) }
            )
            val teacherName = userClass.teacher.name
            val teacherImageUrl = userClass.teacher.pictureUrl
            // The loading flag and the null are passed by position as the third and fourth
            // arguments, so they only line up if TeacherUserInfoRow keeps that parameter order.
            TeacherUserInfoRow(
                modifier = teacherModifier,
                userName = teacherName,
                isLoadingNavigatingToTeacherMessage,
                null,
                userImageUrl = teacherImageUrl,
                onMessageClicked = { onMessageTeacherClicked() })

        }
    }
}
