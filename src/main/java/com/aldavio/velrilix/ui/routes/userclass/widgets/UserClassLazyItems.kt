/*
 * Holds one small composable for each row kind of the user-class screen's list. Most rows bind
 * their callbacks to the current ClassUiState, so the row widgets can call back with no argument.
 * The paid and teacher rows build a row object from their parameters and invoke it, while the
 * description and students rows lay out their own text. The students row varies only by whether
 * the state is Self.
 */
package com.aldavio.velrilix.ui.routes.userclass.widgets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.velrilix.android.data.model.SimpleUser
import com.velrilix.android.data.model.User
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.userclass.UserClassViewModel.UiState

/*
 * The rows of the user-class screen's LazyColumn, in the order UserClassLazyContent adds them.
 */

@Composable
internal fun UserClassHeaderItem(header: @Composable () -> Unit) {
    // The header composable is supplied by the caller and rendered as is, with no padding or
    // layout of its own.
    header()
}

@Composable
internal fun UserClassFreeRequestedItem(
    unEnrollFromClassRequestClicked: (UiState.Loaded.ClassUiState) -> Unit,
    classState: UiState.Loaded.ClassUiState
) {
    // The lambda captures classState, so the enrollment widget's no-argument callback still
    // reports which state the request came from.
    FreeClassEnrollmentProcess(unEnrollFromClassRequestClicked = { unEnrollFromClassRequestClicked(classState) })
}

@Composable
internal fun LazyItemScope.UserClassPaidItem(
    classState: UiState.Loaded.ClassUiState,
    unEnrollFromClassRequestClicked: (UiState.Loaded.ClassUiState) -> Unit,
    payClicked: () -> Unit
) {
    // A new row object is built on every recomposition and its invoke is called. The LazyItemScope
    // receiver stays in scope for that call.
    with(PaidClassItem(classState, unEnrollFromClassRequestClicked, payClicked)) { invoke() }
}

@Composable
internal fun LazyItemScope.UserClassDetailsItem(
    userClass: User.UserClass,
    isLoadingNavigatingToTeacherMessage: Boolean,
    onMessageTeacherClicked: () -> Unit,
    classState: UiState.Loaded.ClassUiState,
    onTeacherClicked: (SimpleUser) -> Unit
) {
    // This works the same way as the paid row: the five values are handed to TeacherClassItem in
    // this order, then it is invoked within the item scope.
    with(
        TeacherClassItem(
            userClass,
            isLoadingNavigatingToTeacherMessage,
            onMessageTeacherClicked,
            classState,
            onTeacherClicked
        )
    ) { invoke() }
}

@Composable
internal fun UserClassDescriptionItem(description: String) {
    // The side margin sits on the column, so the title and the body text share the same left edge.
    Column(modifier = Modifier.padding(horizontal = AppDimensions.screenMarginSide)) {
        Text(
            text = stringResource(R.string.classScreenAboutTitle),
            modifier = Modifier.padding(top = AppDimensions.marginLarge, bottom = AppDimensions.marginMedium),
            style = MaterialTheme.typography.titleLarge
        )
        Text(text = description, style = MaterialTheme.typography.bodyMedium)
    }
}

/**
 * The students row opens the enrolled students; the class's own teacher sees it as "Manage".
 */
@Composable
internal fun UserClassStudentsItem(
    onViewStudentsClicked: () -> Unit,
    classState: UiState.Loaded.ClassUiState
) {
    // clickable comes before padding, so the touch target and ripple cover the padded area as well
    // as the text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onViewStudentsClicked)
            .padding(horizontal = AppDimensions.screenMarginSide, vertical = AppDimensions.marginLarge),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.classScreenStudentsTitle),
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.titleLarge
        )
        // This is compared against the Self object; any other state shows only the title, yet the
        // row stays clickable with the same callback.
        if (classState == UiState.Loaded.ClassUiState.Self) {
            Text(
                text = stringResource(R.string.classScreenStudentsManageTitle),
                style = MaterialTheme.typography.labelLarge,
                color = MaterialTheme.colorScheme.primary
            )
        }
    }
}
